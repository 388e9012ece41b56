/*
 * Once the player is handed over, loads the video with the given ID, starting at startSeconds into
 * it. Each callback invocation loads it again.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback

class LoadVideoListener(
    private val videoId: String,
    private val startSeconds: Float
) : YouTubePlayerCallback {

    override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
        youTubePlayer.loadVideo(videoId, startSeconds)
    }
}
