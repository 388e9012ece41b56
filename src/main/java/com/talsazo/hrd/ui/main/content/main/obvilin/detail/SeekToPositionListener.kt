/*
 * Player callback that, once the YouTube player instance is delivered, loads the given video
 * starting at startSeconds.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback

class SeekToPositionListener(val videoId: String, val startSeconds: Float) : YouTubePlayerCallback {
    override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
        youTubePlayer.loadVideo(videoId, startSeconds)
    }
}
