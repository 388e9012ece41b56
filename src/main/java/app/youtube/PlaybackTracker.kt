package app.youtube

import ui.d_2
import ui.f_2
import vi.a_2

/**
 * Holds the latest duration, position and state from player callbacks; these stay 0, 0 and UNKNOWN
 * until the first callback.
 */
internal class PlaybackTracker : a_2() {
    var videoDuration = 0f
        private set

    var currentSecond = 0f
        private set

    var state = d_2.UNKNOWN
        private set

    override fun b(youTubePlayer: f_2, videoId: String) {
        // Stub
    }

    override fun f(youTubePlayer: f_2, duration: Float) {
        this.videoDuration = duration
    }

    override fun i(youTubePlayer: f_2, second: Float) {
        currentSecond = second
    }

    override fun j(youTubePlayer: f_2, state: d_2) {
        this.state = state
    }
}
