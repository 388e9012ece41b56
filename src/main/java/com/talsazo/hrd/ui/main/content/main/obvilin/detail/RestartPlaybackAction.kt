/*
 * Resets the activity's seekTarget to 0, then resumes playback through ScheduledResumeTask after a
 * 500 ms delay on a one-shot timer.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import java.util.Timer
import java.util.TimerTask

internal class RestartPlaybackAction(private val activity: ObviLinDetailActivity) : () -> Unit {
    override fun invoke() = restartPlaybackDelayed()

    private fun restartPlaybackDelayed(){
        activity.seekTarget = 0
        // The timer thread is not a daemon thread. Cancelling the timer in finally stops that
        // thread after the single run, even if resuming throws. resumePlayback runs on this timer
        // thread, not on the main thread.
        val timer = Timer("", false)
        timer.schedule(object : TimerTask() {
            override fun run() {
                try {
                    ScheduledResumeTask(activity).run()
                } finally {
                    timer.cancel()
                }
            }
        }, 500)
    }
}
