/*
 * Callback that asks the detail activity to resume playback at once, without the 500 ms delay the
 * restart actions use.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

internal class ResumePlaybackAction(private val activity: ObviLinDetailActivity) : () -> Unit {
    override fun invoke() = resumeFromStart()

    private fun resumeFromStart(){
        activity.resumePlayback()
    }
}
