/*
 * Handles seek-bar seeks. Each seek raises the activity's maxPlayed to the current player position
 * if that is higher. It marks the identification helper ready and finishes its check with a
 * do-nothing callback. It then stops the material on the first seek and pauses playback on later
 * ones.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo

import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBarListener

import timber.log.Timber

class PlaybackSeekListener(
    private val activity: MaterialVdoAudioActivity
) : YouTubePlayerSeekBarListener {
    /**
     * Stays false until the first seek, which stops the material instead of pausing.
     */
    private var readyFlag = false

    override fun seekTo(time: Float) {
        Timber.e("YOUTUBE SEEK")
        if (activity.maxPlayed < activity.getPlayerPosition()) {
            activity.maxPlayed = activity.getPlayerPosition()
        }
        activity.identificationHelper?.apply {
            setPlayerReady(true)
            finishCheckIdentifySection(SeekNoOpAction)
        }

        if (readyFlag) {
            // Pause only while no identification dialog is shown.
            if (activity.identificationHelper?.isShowingIdenDialog() != true) {
                activity.youTubePlayer?.pause()
                activity.setFullScreenState(2)
            }
        } else {
            Timber.d("----------------------------------------- stopMaterial() mYoutubePlayer?.setPlaybackEventListener")
            activity.identificationHelper?.stopMaterialOnUiThread()
            readyFlag = true
        }
    }
}
