/*
 * TimerTask that resumes the activity's playback on whatever thread runs it; RestartPlaybackAction
 * runs it on its timer thread.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import java.util.TimerTask

class ScheduledResumeTask(val activity: ObviLinDetailActivity) : TimerTask() {
    override fun run() {
        activity.resumePlayback()
    }
}
