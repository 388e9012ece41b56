package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import java.util.Timer

internal class RestartPlaybackAction(private val activity: ObviLinDetailActivity) : () -> Unit {
    override fun invoke() = restartPlaybackDelayed()

    private fun restartPlaybackDelayed(){
        // seekTarget is reset first, so the resume sees 0.
        activity.seekTarget = 0
        // Resumes after 500 ms on a new non-daemon Timer thread.
        Timer("", false).schedule(ScheduledResumeTask(activity), 500)
    }
}
