/*
 * Shows a full-screen alert that cannot be cancelled, whose confirm button doubles as a progress
 * bar and counts down until the alert confirms by itself. show() turns nullable flags into a
 * duration in seconds and calls setupAlert. setupAlert fills the texts, wires the back key and the
 * button, and starts a ProgressCountDownTimer that holds a reference back to this dialog. The
 * timer field is shared state: the button, the back key and the timer's own finish each cancel and
 * clear it.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.hide
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.show
import com.talsazo.kha.R

class CountdownDialog(
    private val context: Context,
    private val dataManager: DataManager,
    val listener: CountdownListener
) {
    val dialog = Dialog(context, R.style.DialogFullscreen)
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_custom, null, false)

    /**
     * Internal so ProgressCountDownTimer can cancel and clear it in onFinish. It is null whenever
     * no countdown is running.
     */
    internal var timer: CountDownTimer? = null

    init {
        // The feature request has to come before setContentView below, or the window rejects it.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.setContentView(view)
        // Not cancelable, so back does not close the dialog on its own; the key listener set in
        // setupAlert handles it instead.
        dialog.setCancelable(false)
    }

    private fun setupAlert(confirmValue: Boolean, exitSystem: Boolean, alertDuration: Int) {
        view.findViewById<ImageView>(ViewIds.icon).hide()
        view.findViewById<ConstraintLayout>(ViewIds.btnConfirmProgress).show()
        view.findViewById<ConstraintLayout>(ViewIds.btnConfirmProgress).setBackgroundTintHex(dataManager.getPrimaryColor())

        view.findViewById<TextViewCustom>(ViewIds.textAlertTitle).text = dataManager.getDict("not_in_screen")
        view.findViewById<TextViewCustom>(ViewIds.textAlertMessage).text =
            if (exitSystem) dataManager.getDict("please_confirm_exit_system") else dataManager.getDict("please_confirm_continue_learning")

        // Releasing back dismisses the dialog and forwards a back press to the host Activity when
        // the context is one. Returning true consumes it; other keys are left to the system.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) return@setOnKeyListener false
            timer?.cancel()
            timer = null
            dialog.dismiss()
            (view.context as? Activity)?.onBackPressed()
            true
        }

        view.findViewById<ConstraintLayout>(ViewIds.btnConfirmProgress).setOnClickListener {
            timer?.cancel()
            timer = null
            // In exit mode the dialog stays open here and the listener decides what follows;
            // otherwise the listener is told of the cancel and the dialog is dismissed.
            if (exitSystem) {
                listener.onConfirmed(confirmValue)
            } else {
                listener.onCancelled()
                dialog.dismiss()
            }
        }

        val minuteAlias = dataManager.getDict("minute_alias")
        val secAlias = dataManager.getDict("sec_alias")
        val confirmText = dataManager.getDict("confirm")

        // Both values are in milliseconds to match millisUntilFinished in onTick. For example, 3
        // seconds gives max 3000, and the bar starts full.
        view.findViewById<ProgressBar>(ViewIds.progressConfirm).max = alertDuration * 1000
        view.findViewById<ProgressBar>(ViewIds.progressConfirm).progress = alertDuration * 1000
        // Cancel a countdown left from an earlier show so that only one timer drives the bar.
        timer?.cancel()
        timer = ProgressCountDownTimer(secAlias, minuteAlias, view, confirmText, this, confirmValue, 1000 * alertDuration.toLong()).start()
    }

    fun show(confirm: Int?, alertDuration: Int?, exitSystem: Int?) {
        // Exit mode, or a missing duration, forces a 3-second countdown; otherwise alertDuration
        // is read as minutes, so 2 becomes 120 seconds. Any flag value other than 1, null
        // included, counts as false.
        setupAlert(confirm == 1,
            exitSystem == 1,
            if (exitSystem == 1 || alertDuration == null) 3 else alertDuration * 60)
        dialog.show()
    }

    interface CountdownListener {
        fun onConfirmed(confirmValue: Boolean)
        fun onCancelled()
    }
}
