/*
 * Player callback that loads the given video from 0 seconds once the player is delivered; it is
 * the zero-offset form of SeekToPositionListener.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback

class SeekToStartListener(val videoId: String) : YouTubePlayerCallback {
    override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
        youTubePlayer.loadVideo(videoId, 0f)
    }
}
