package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import java.util.Timer

internal class RestartPlaybackAction2(private val activity: ObviLinDetailActivity) : () -> Unit {
    override fun invoke() = restartPlaybackDelayed()


    private fun restartPlaybackDelayed(){
        // Behaves like RestartPlaybackAction but schedules ScheduledResumeTask2.
        activity.seekTarget = 0
        Timer("", false).schedule(ScheduledResumeTask2(activity), 500)
    }
}
