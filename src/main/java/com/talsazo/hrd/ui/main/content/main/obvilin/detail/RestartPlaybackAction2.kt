/*
 * Same delayed restart as RestartPlaybackAction: it sets seekTarget to 0 and, after 500 ms, runs
 * ScheduledResumeTask2 on a timer thread.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import java.util.Timer
import java.util.TimerTask

internal class RestartPlaybackAction2(private val activity: ObviLinDetailActivity) : () -> Unit {
    override fun invoke() = restartPlaybackDelayed()


    private fun restartPlaybackDelayed(){
        activity.seekTarget = 0
        // The timer is created per call and cancelled in finally, so each invoke starts exactly
        // one short-lived thread.
        val timer = Timer("", false)
        timer.schedule(object : TimerTask() {
            override fun run() {
                try {
                    ScheduledResumeTask2(activity).run()
                } finally {
                    timer.cancel()
                }
            }
        }, 500)
    }
}
