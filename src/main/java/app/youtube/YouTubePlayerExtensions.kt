package app.youtube

import ui.f_2

/**
 * Both branches pass the same video and start second; autoPlay only picks which call is made.
 */
internal fun f_2.loadOrCueVideo(
    autoPlay: Boolean,
    videoId: String,
    startSeconds: Float
) {
    if (autoPlay) {
        this.d(videoId, startSeconds)
    } else {
        this.c(videoId, startSeconds)
    }
}
