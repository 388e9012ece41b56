/*
 * Loads the video, which starts playback, when autoPlay is set; otherwise it only cues it at
 * startSeconds.
 */
package app.youtube

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

internal fun YouTubePlayer.loadOrCueVideo(
    autoPlay: Boolean,
    videoId: String,
    startSeconds: Float
) {
    if (autoPlay) {
        this.loadVideo(videoId, startSeconds)
    } else {
        this.cueVideo(videoId, startSeconds)
    }
}
