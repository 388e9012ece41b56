/*
 * Drives the confirm button of CountdownDialog once a second. Each tick rewrites the button label
 * with the remaining time and animates the progress bar toward the remaining milliseconds. When
 * the time runs out, it clears the dialog's timer field before reporting the stored confirm value
 * to the dialog's listener.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.animation.ObjectAnimator
import android.os.CountDownTimer
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import java.util.concurrent.TimeUnit

class ProgressCountDownTimer(
    private val secAlias: String,
    private val minuteAlias: String,
    private val view: View,
    private val confirmText: String,
    private val countdown: CountdownDialog,
    private val confirmValue: Boolean,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000L) {

    /**
     * Clearing countdown.timer first marks that no countdown is running, then the automatic
     * confirm is sent. The dialog itself is not dismissed here.
     */
    override fun onFinish() {
        countdown.timer?.cancel()
        countdown.timer = null
        countdown.listener.onConfirmed(confirmValue)
    }

    override fun onTick(millisUntilFinished: Long) {
        // Calculate time values
        val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt()
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60

        // Format time
        val formattedTime = if (minutes == 0) {
            seconds.toString()
        } else {
            val formattedMinutes = if (minutes < 10) "0$minutes" else minutes.toString()
            val formattedSeconds = if (seconds < 10) "0$seconds" else seconds.toString()
            "$formattedMinutes:$formattedSeconds"
        }

        // Choose time unit
        val timeUnit = if (minutes == 0) secAlias else minuteAlias

        // Update confirmation button
        view.findViewById<TextViewCustom>(ViewIds.textConfirm).text = "$confirmText ($formattedTime$timeUnit)"

        // Animate progress bar
        val progressAnim = ObjectAnimator.ofInt(
            view.findViewById<ProgressBar>(ViewIds.progressConfirm),
            "progress",
            view.findViewById<ProgressBar>(ViewIds.progressConfirm).progress,
            millisUntilFinished.toInt()
        )
        // The 1500 ms animation outlasts the 1000 ms tick, so each new animation starts from the
        // bar's mid-animation progress.
        progressAnim.duration = 1500
        progressAnim.interpolator = DecelerateInterpolator()
        progressAnim.start()
    }
}
