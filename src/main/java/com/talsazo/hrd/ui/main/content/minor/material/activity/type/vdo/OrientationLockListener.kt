/*
 * Ties the activity's requested orientation to the player's full-screen state. Entering full
 * screen requests sensor-driven landscape, and leaving it forces portrait.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener

class OrientationLockListener(
    private val activity: MaterialVdoAudioActivity
) : YouTubePlayerFullScreenListener {
    /**
     * Suppresses the lint warning that a fixed portrait request would otherwise raise here.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onYouTubePlayerExitFullScreen() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onYouTubePlayerEnterFullScreen() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }
}
