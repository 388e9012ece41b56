/*
 * Records the last duration, second and state the YouTube player reports and exposes them
 * read-only. The values stay 0, 0 and UNKNOWN until the player reports them, and each callback
 * overwrites the previous value.
 */
package app.youtube

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

internal class PlaybackTracker : AbstractYouTubePlayerListener() {
    var videoDuration = 0f
        private set

    var currentSecond = 0f
        private set

    var state = PlayerConstants.PlayerState.UNKNOWN
        private set

    /**
     * The video id is ignored here; only timing and state are kept.
     */
    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
        // Stub
    }

    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
        this.videoDuration = duration
    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        currentSecond = second
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
        this.state = state
    }
}
