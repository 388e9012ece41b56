package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import ui.f_2
import vi.b_2

class SeekToStartListener(val videoId: String) : b_2 {
    override fun a(youTubePlayer: f_2) {
        // Always passes 0f with the video id, unlike SeekToPositionListener.
        youTubePlayer.d(videoId, 0f)
    }
}
