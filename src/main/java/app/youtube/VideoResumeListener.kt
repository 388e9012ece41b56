package app.youtube

import ui.c_2
import ui.d_2
import ui.f_2
import vi.a_2

/**
 * Tracks the last video id, position and play state so the video can be reloaded after an HTML5
 * player error.
 */
internal class VideoResumeListener : a_2() {
    private var html5Error: c_2? = null
    private var playing: Boolean = false
    private var currentSecond = 0f
    private var videoId: String? = null
    private var fullScreenEnabled = false

    override fun a(youTubePlayer: f_2, error: c_2) {
        if (error == c_2.HTML_5_PLAYER) {
            html5Error = error
        }
    }

    override fun b(youTubePlayer: f_2, videoId: String) {
        this.videoId = videoId
    }

    override fun i(youTubePlayer: f_2, second: Float) {
        currentSecond = second
    }

    override fun j(youTubePlayer: f_2, state: d_2) {
        when (state) {
            d_2.PLAYING -> playing = true
            d_2.PAUSED, d_2.ENDED -> playing = false
            else -> {}
        }
    }

    fun enableFullScreen() {
        fullScreenEnabled = true
    }

    fun disableFullScreen() {
        fullScreenEnabled = false
    }

    /**
     * Acts only after an HTML5 error. If a video was playing, fullScreenEnabled decides autoplay;
     * if it was paused or ended, the video is cued at the saved second.
     */
    fun resumeVideo(youTubePlayer: f_2) {
        if (videoId != null) {
            if (playing && html5Error == c_2.HTML_5_PLAYER) {
                youTubePlayer.loadOrCueVideo(
                    fullScreenEnabled,
                    videoId!!,
                    currentSecond
                )
            } else if (!playing && html5Error == c_2.HTML_5_PLAYER) {
                youTubePlayer.c(
                    videoId!!,
                    currentSecond
                )
            }
        }
        // Cleared on every call, so one error causes at most one reload.
        html5Error = null
    }
}
