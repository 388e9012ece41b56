/*
 * Reacts to each playback-second tick by updating the activity's shared seekTarget and canContinue
 * state, and in one branch by asking the activity to seek.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import logging.Logger
import player.PlaybackSecondListener

class PlaybackProgressListener(private val activity: ObviLinDetailActivity) : PlaybackSecondListener {
    /**
     * There are three cases. If seekTarget is 0, it becomes 2. Otherwise, if duration_resume is
     * not 0 (or anything in that chain is null) and canContinue is set, canContinue is cleared and
     * seekTarget becomes 2. Otherwise seekTarget is reset to 0.
     */
    override fun onCurrentSecond(second: Float) {
        if (activity.seekTarget == 0) {
            activity.seekTarget = 2
            Logger.debug("YOUTUBE START")
        } else if (activity.material?.transaction?.progress?.duration_resume != 0 && activity.canContinue) {
            activity.canContinue = false
            activity.seekTarget = 2
            Logger.debug("YOUTUBE CONTINUE")
        } else {
            activity.seekTarget = 0
            // A seek is issued only when the current position is below the freshly reset target.
            if (activity.currentPosition() < activity.seekTarget)
                activity.seekTo(activity.seekTarget)
            Logger.debug("YOUTUBE SEEK")
        }
    }
}
