/*
 * Ties the detail activity's screen orientation to the YouTube player's full-screen state.
 * Entering full screen requests sensor landscape, and leaving full screen forces portrait.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener

class OrientationLockListener(val activity: ObviLinDetailActivity) : YouTubePlayerFullScreenListener {
    /**
     * The lint check is suppressed because Android lint flags code that locks an activity to
     * portrait.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onYouTubePlayerExitFullScreen() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onYouTubePlayerEnterFullScreen() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }
}
