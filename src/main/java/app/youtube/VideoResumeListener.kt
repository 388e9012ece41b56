/*
 * Remembers the video id, position and playing state, and whether an HTML5 player error occurred,
 * so resumeVideo can restore the video after such an error. Other error types are ignored. PLAYING
 * sets playing, PAUSED or ENDED clear it, and other states such as buffering keep the previous
 * value. Full-screen mode decides whether a resumed video starts on its own.
 */
package app.youtube

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

internal class VideoResumeListener : AbstractYouTubePlayerListener() {
    private var html5Error: PlayerConstants.PlayerError? = null
    private var playing: Boolean = false
    private var currentSecond = 0f
    private var videoId: String? = null
    private var fullScreenEnabled = false

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
        if (error == PlayerConstants.PlayerError.HTML_5_PLAYER) {
            html5Error = error
        }
    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
        this.videoId = videoId
    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        currentSecond = second
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
        when (state) {
            PlayerConstants.PlayerState.PLAYING -> playing = true
            PlayerConstants.PlayerState.PAUSED, PlayerConstants.PlayerState.ENDED -> playing = false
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
     * Only acts when an id is known and an HTML5 error was flagged. For example, playing at 42.5
     * with full screen enabled calls loadVideo(id, 42.5); with full screen disabled or the video
     * paused, it only cues at 42.5.
     */
    fun resumeVideo(youTubePlayer: YouTubePlayer) {
        if (videoId != null) {
            if (playing && html5Error == PlayerConstants.PlayerError.HTML_5_PLAYER) {
                // The autoplay argument is fullScreenEnabled rather than playing, so a playing
                // video restarts on its own only in full screen.
                youTubePlayer.loadOrCueVideo(
                    fullScreenEnabled,
                    videoId!!,
                    currentSecond
                )
            } else if (!playing && html5Error == PlayerConstants.PlayerError.HTML_5_PLAYER) {
                youTubePlayer.cueVideo(
                    videoId!!,
                    currentSecond
                )
            }
        }
        // The flag is cleared on every call, even without an id, so later calls do nothing until
        // another HTML5 error arrives.
        html5Error = null
    }
}
