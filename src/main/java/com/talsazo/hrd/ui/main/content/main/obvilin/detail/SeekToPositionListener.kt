package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import ui.f_2
import vi.b_2

class SeekToPositionListener(val videoId: String, val startSeconds: Float) : b_2 {
    override fun a(youTubePlayer: f_2) {
        // startSeconds is forwarded unchanged, so the caller picks the start position.
        youTubePlayer.d(videoId, startSeconds)
    }
}
