/*
 * TimerTask that resumes the activity's playback; RestartPlaybackAction2 runs it on its own timer
 * thread.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import java.util.TimerTask

class ScheduledResumeTask2(val activity: ObviLinDetailActivity) : TimerTask() {
    override fun run() {
        activity.resumePlayback()
    }
}
