package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo

import ui.f_2

import vi.b_2

class LoadVideoListener(
    private val videoId: String,
    private val startSeconds: Float
) : b_2 {

    /**
     * Loads the stored video on the given player, starting at startSeconds.
     */
    override fun a(youTubePlayer: f_2) {
        youTubePlayer.d(videoId, startSeconds)
    }
}
