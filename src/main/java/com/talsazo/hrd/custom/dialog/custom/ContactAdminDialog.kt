/*
 * Shows a full-screen, non-cancelable alert asking the user to contact an administrator, with a
 * message chosen by which contact detail is missing. The constructor inflates the layout and
 * configures the window, and show() fills in the icon, title and message, then starts a 30-second
 * countdown on the confirm banner. CountdownProgressTimer rewrites the banner label each second
 * and animates the progress bar down toward zero. The banner disappears when the timer finishes or
 * when it is tapped. The back key dismisses the dialog and forwards the back press to the hosting
 * Activity.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.kha.R
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * contactType picks the message in showContent: -1 and -2 each select a single-field warning, and
 * any other value selects the combined one.
 */
class ContactAdminDialog(private val context: Context, private val dataManager: DataManager, private val contactType: Int) {

    private val dialog = Dialog(context, R.style.DialogFullscreen)
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_custom, null, false)

    init {
        setupWindow()
    }

    // Updates the confirm label every second and animates the progress bar towards the remaining time.
    private class CountdownProgressTimer(
        startTime: Long,
        private val view: View,
        private val unit: String,
        private val label: String
    ) : CountDownTimer(startTime, 1000) {

        /**
         * Hides the confirm banner when the countdown runs out; the banner appears again only if
         * showContent runs again.
         */
        override fun onFinish() {
            view.findViewById<ConstraintLayout>(ViewIds.layoutConfirm).visibility = View.GONE
            cancel()
        }

        /**
         * millisUntilFinished is truncated to whole seconds, so 29,400 ms shows 29. The progress
         * bar's max is the total in milliseconds, set in startCountdown, so the raw millisecond
         * value can be animated to directly. Each tick starts a 1.5 s decelerating animation from
         * the bar's current progress.
         */
        override fun onTick(millisUntilFinished: Long) {
            val countdownTextView = view.findViewById<TextViewCustom>(ViewIds.tvConfirm)
            // unit is placed directly after the number inside the format pattern.
            val countdownText = String.format("%s (%d$unit)", label, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished))
            countdownTextView.text = countdownText

            val countDownProgressBar = view.findViewById<ProgressBar>(ViewIds.progressBar)
            val animation = ObjectAnimator.ofInt(countDownProgressBar, "progress", countDownProgressBar.progress, millisUntilFinished.toInt())
            animation.duration = 1500
            animation.interpolator = DecelerateInterpolator()
            animation.start()
        }
    }

    /**
     * Used by the banner click; with a null timer it only hides the banner.
     */
    private fun hideBanner(view: View, timer: CountDownTimer?) {
        view.findViewById<ConstraintLayout>(ViewIds.layoutConfirm).visibility = View.GONE
        timer?.cancel()
    }

    /**
     * view.context is the Context given to the constructor, so this cast needs that Context to be
     * an Activity. Returning true marks the key as consumed.
     */
    private fun onBackKey(view: View): Boolean {
        dialog.dismiss()
        (view.context as Activity).onBackPressed()
        return true
    }

    fun startCountdown(time: Long) {
        val confirmLabel = dataManager.getDict("confirm")
        // Converts seconds to milliseconds, so 30 becomes 30000, which is used both as the timer
        // length and as the progress bar's max.
        val timer = (time * 1000)
        val locale = Locale.getDefault()
        // The unit gets a leading space only when the default locale equals Locale("th").
        val unit = if (locale == Locale("th")) " ${dataManager.getDict("sec_alias")}" else dataManager.getDict("sec_alias")
        view.findViewById<ProgressBar>(ViewIds.progressBar).max = timer.toInt()
        // The bar starts full, so the first tick animates it down from 30000.
        view.findViewById<ProgressBar>(ViewIds.progressBar).progress = timer.toInt()
        // Held in a var captured by the click listener so that it can be cleared after the first
        // tap.
        var defaultTimer: CountDownTimer? = CountdownProgressTimer(timer, view, unit, confirmLabel).start()
        view.findViewById<ConstraintLayout>(ViewIds.layoutConfirm)
            .setOnClickListener {
                hideBanner(view, defaultTimer)
                // Later taps then only hide the banner and cancel nothing.
                defaultTimer = null
            }
    }

    fun setupWindow() {
        // requestFeature must run before setContentView, which is why setupWindow is called from
        // init before any content is set.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        // Back presses and outside taps do not dismiss it; the key listener set in showContent
        // handles back itself.
        dialog.setCancelable(false)
    }

    fun showContent() {
        view.findViewById<ImageView>(ViewIds.icon).setImageFromResource(R.drawable.ic_v2_alert)
        view.findViewById<ImageView>(ViewIds.icon).setImageTintHex(dataManager.primaryColor)
        view.findViewById<TextViewCustom>(ViewIds.tvTitle).text = dataManager.getDict("contact_admin")
        // -1: email is missing, -2: phone is missing, otherwise both
        val errorText: String = when (contactType) {
            -1 -> dataManager.getDict("warning_contact_admin_add_email")
            -2 -> dataManager.getDict("warning_contact_admin_add_phone")
            else -> dataManager.getDict("warning_contact_admin_add_email_phone")
        }
        view.findViewById<TextViewCustom>(ViewIds.tvMessage).text = errorText
        view.findViewById<TextViewCustom>(ViewIds.tvAction).visibility = View.GONE
        view.findViewById<ViewGroup>(ViewIds.layoutConfirm).visibility = View.VISIBLE
        view.findViewById<ViewGroup>(ViewIds.layoutConfirm).setBackgroundTintHex(dataManager.primaryColor)
        // Each call of show() runs this again and starts a fresh countdown.
        startCountdown(30L)
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) onBackKey(view) else false
        }
    }

    fun show() {
        showContent()
        dialog.show()
    }
}
