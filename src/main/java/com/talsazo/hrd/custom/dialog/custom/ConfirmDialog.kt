package com.talsazo.hrd.custom.dialog.custom

import android.graphics.Color
import android.view.Window
import android.view.WindowManager
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.text.Html
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.kha.R
import java.util.Locale

/**
 * Confirm/cancel dialog that can optionally auto-confirm after a 20-second countdown.
 */
class ConfirmDialog(private val context: Context, private val mDataManager: DataManager) {

    private val dialog = Dialog(context, R.style.DialogFullscreen)
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_new_custom, null, false)
    /**
     * Holds at most one running timer. Every exit path cancels and clears it so onFinish cannot
     * fire after the user has chosen.
     */
    private var countDownTimer: CountDownTimer? = null
    init {
        setupWindow()
    }

    interface ConfirmListener {
        fun onConfirm(from: String)
        fun onDialogCancel()
    }

    private fun startCountdown(
        header: String, confirmText: String, listener: ConfirmListener) {
        // Cancel previous countdown if it's still running
        countDownTimer?.cancel()
        // Cleared so a repeated show restarts from the full 20 s instead of running two timers.
        countDownTimer = null

        // Set a maximum time for the progress bar to fill and match countdown
        val typing_delay = 20000L
        // Progress units are milliseconds: max 20000, and each tick sets the bar to the remaining
        // ms.
        val totalTimeInMillis = typing_delay
        val totalTimeInSeconds = typing_delay / 1000

        val secAlias = mDataManager.getDict("sec_alias")
        // Only a default locale equal to Locale("th") gets a space before the unit. Locale
        // equality also compares country, so th_TH does not match.
        val secAlias2 = if (Locale.getDefault() == Locale("th")) {
            " "+secAlias
        } else {
            secAlias
        }

        // Initialize the TextView to show countdown
        view.findViewById<TextViewCustom>(ViewIds.tvAlertConfirm).text = String.format("%s (%ss)", confirmText, totalTimeInSeconds) // Directly show 20s
        // Set the progress bar's max to totalTimeInMillis and start it full
        view.findViewById<ProgressBar>(ViewIds.progressCountdown).max = totalTimeInMillis.toInt() // Set progress bar max to the total time
        view.findViewById<ProgressBar>(ViewIds.progressCountdown).progress = totalTimeInMillis.toInt() // Set progress to the max

        // Start the countdown timer
        countDownTimer = object : CountDownTimer(totalTimeInMillis, 1000) {
            // Integer division truncates, so 19987 ms remaining shows as 19.
            override fun onTick(millisUntilFinished: Long) {
                // Update the TextView countdown text directly in seconds
                view.findViewById<TextViewCustom>(ViewIds.tvAlertConfirm).text = String.format(
                    "%s (%s$secAlias2)", confirmText, (millisUntilFinished / 1000)
                )

                // Update the progress bar based on the remaining time
                val pb = view.findViewById<ProgressBar>(ViewIds.progressCountdown)
                // Starts from the bar's current value, so a tick that arrives mid-animation
                // continues from where the bar is rather than jumping.
                val progressAnimator = ObjectAnimator.ofInt(pb, "progress", pb.progress, millisUntilFinished.toInt())
                // 1500 ms is longer than the 1000 ms tick interval, so each new animation begins
                // before the previous one ends.
                progressAnimator.setDuration(1500) // Adjust duration for smooth animation
                progressAnimator.setInterpolator(DecelerateInterpolator())
                progressAnimator.start()
            }

            override fun onFinish() {
                // When finished, call the confirmation callback automatically
                countDownTimer = null
                listener.onConfirm(header)
                dialog.dismiss()
            }
        }.start()
    }

    /**
     * The timer is cancelled before notifying, so onDialogCancel is never followed by an automatic
     * onConfirm.
     */
    private fun onCancelClick(listener: ConfirmListener, view: View) {
        countDownTimer?.cancel()
        countDownTimer = null
        listener.onDialogCancel()
        dialog.dismiss()
    }

    private fun onConfirmClick(listener: ConfirmListener, header: String, view: View) {
        countDownTimer?.cancel()
        countDownTimer = null
        // header is passed as the from argument so the listener can tell which prompt was
        // confirmed.
        listener.onConfirm(header)
        dialog.dismiss()
    }

    /**
     * Close stops the countdown but notifies no listener.
     */
    private fun onCloseClick(view: View) {
        countDownTimer?.cancel()
        countDownTimer = null
        dialog.dismiss()
    }

    fun setupWindow(){
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        dialog.setCancelable(false)
    }

    fun show(
        textHeader: String,
        textDetail: String,
        textConfirm: String,
        textCancel: String,
        clickListener: ConfirmListener,
        ssb: SpannableStringBuilder? = null,
        showIcon: Boolean = true,
        showClose: Boolean = true,
        showCountdown: Boolean = false,
        isCancelable: Boolean = true)
    {
        // Set header, detail, and buttons
        view.findViewById<TextViewCustom>(ViewIds.tvHeader).text = textHeader
        // textDetail is parsed as HTML, so a literal "<" in it must be escaped.
        view.findViewById<TextViewCustom>(ViewIds.tvDetail).text = Html.fromHtml(textDetail)

        // Show or hide the additional detail view based on SpannableStringBuilder
        if (ssb != null) {
            view.findViewById<TextViewCustom>(ViewIds.tvSubDetail).visibility = View.VISIBLE
            view.findViewById<TextViewCustom>(ViewIds.tvSubDetail).text = ssb
        } else {
            view.findViewById<TextViewCustom>(ViewIds.tvSubDetail).visibility = View.GONE
        }

        // Cancel button
        view.findViewById<TextViewCustom>(ViewIds.tvAlertCancel).text = textCancel
        // Captures this call's listener. A later show rebinds with the new one.
        view.findViewById<TextViewCustom>(ViewIds.tvAlertCancel).setOnClickListener { onCancelClick(clickListener, it) }

        // Confirm button
        view.findViewById<ConstraintLayout>(ViewIds.layoutAlertConfirm).setBackgroundResource(R.drawable.bg_black_rad_4)
        view.findViewById<ConstraintLayout>(ViewIds.layoutAlertConfirm).setBackgroundTintHex(mDataManager.getPrimaryColor()) // Set the button background color
        view.findViewById<TextViewCustom>(ViewIds.tvAlertConfirm).text = textConfirm
        view.findViewById<TextViewCustom>(ViewIds.tvAlertConfirm).setOnClickListener { onConfirmClick(clickListener, textHeader, it) }

        // Optionally hide icon and close button if needed
        if (!showIcon) {
            view.findViewById<ImageView>(ViewIds.ivAlertIcon).visibility = View.GONE
        } else {
            view.findViewById<ImageView>(ViewIds.ivAlertIcon).visibility = View.VISIBLE
        }

        if (!showClose) {
            view.findViewById<ImageView>(ViewIds.ivAlertClose).visibility = View.GONE
        } else {
            view.findViewById<ImageView>(ViewIds.ivAlertClose).visibility = View.VISIBLE
            view.findViewById<ImageView>(ViewIds.ivAlertClose).setOnClickListener(::onCloseClick)
        }

        // Show or hide the progress bar and start the countdown
        if (showCountdown) {
            view.findViewById<ProgressBar>(ViewIds.progressCountdown).visibility = View.VISIBLE
            // The countdown starts before dialog.show, so the first tick can update the text
            // before the dialog is visible.
            startCountdown(textHeader, textConfirm, clickListener)
        } else {
            view.findViewById<ProgressBar>(ViewIds.progressCountdown).visibility = View.GONE
        }

        dialog.setCancelable(isCancelable)
        dialog.setOnCancelListener {
            countDownTimer?.cancel()
            countDownTimer = null
        }
        // Show the dialog
        dialog.show()
    }
}
