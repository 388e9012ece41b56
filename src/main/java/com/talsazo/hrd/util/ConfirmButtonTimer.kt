/*
 * Runs a countdown on a confirm button and decides what happens when it ends. setupConfirmButton
 * attaches the click handler, shows the dictionary label with the seconds left and fills a
 * progress bar. It then starts one shared CountDownTimer that rewrites the label and animates the
 * bar on every tick. When the countdown ends, timerType picks the outcome: reopen the photo
 * camera, show an unauthorized alert, or pass errorCode to FinishCallback. The object holds a
 * single timer and remainingSeconds for the whole process, so a new timed setup or cancelTimer
 * stops the earlier countdown.
 */
package com.talsazo.hrd.util

import android.animation.ObjectAnimator
import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto.IdentificationPhotoCameraActivity
import com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto.PhotoEntryPoint
import com.talsazo.kha.R
import java.net.HttpURLConnection
import java.util.Locale
import java.util.concurrent.TimeUnit
import logging.Logger

object ConfirmButtonTimer {
    
    /**
     * Whole seconds left as of the latest tick, rounded down. It is reset to 0 when the countdown
     * finishes or when the confirm click closes the activity, and only this object writes it.
     */
    var remainingSeconds: Int = 0
        private set
    /**
     * The only running countdown, kept so that a later setup or cancelTimer can stop it before it
     * rewrites views or reaches onFinish.
     */
    private var countDownTimer: CountDownTimer? = null
    
    /**
     * Receives the errorCode given to setupConfirmButton when a type 2 or type 3 countdown ends.
     */
    interface FinishCallback {
        fun onFinished(errorCode: Int)
    }
    
    /**
     * timerType selects the end action: 1, 2 or 3, with any other value doing nothing but
     * resetting remainingSeconds. isSeconds switches the tick text to the two-digit seconds
     * format.
     */
    fun setupConfirmButton(
        activity: Activity,
        mDataManager: DataManager,
        btnConfirmProgress: ConstraintLayout,
        tvConfirmBtn: TextViewCustom,
        progressBar: ProgressBar,
        timerSec: Int,
        timerType: Int,
        type: PhotoEntryPoint,
        errorCode: Int,
        isSeconds: Boolean = false,
        listener: FinishCallback?,
        confirmTextDict: String = "confirm"
    ) {
        // The listener is attached before the timerSec check, so the button reacts to clicks even
        // when no countdown is started.
        btnConfirmProgress.setOnClickListener { v ->
            onConfirmClick(type, timerType, activity, v)
        }

        // A zero duration shows the plain label and returns before the cancel below, so a timer
        // started by an earlier call keeps running.
        if (timerSec == 0) {
            tvConfirmBtn.text = mDataManager.getDict(confirmTextDict)
            return
        }

        Logger.d("----setTimerStart$timerType")
        Logger.d("----setTimerStarttype$type")
        Logger.d("----setTimerStarttype time: $timerSec")

        // Cancel existing timer
        countDownTimer?.cancel()
        countDownTimer = null

        val stringDict = mDataManager.getDict(confirmTextDict)
        tvConfirmBtn.text = String.format("%s (%ss)", stringDict, timerSec)
        
        // Set initial text
        val stringFormat = String.format("%s (%ss)", stringDict, timerSec)
        tvConfirmBtn.text = stringFormat

        // For example, timerSec 30 gives 30000 ms, and the bar's max and starting progress are
        // both 30000. The bar therefore starts full and shrinks toward 0 as the ticks animate it.
        val durationInMillis = timerSec * 1000
        val timerMili = durationInMillis.toLong()

        // Set up progress bar
        btnConfirmProgress.setBackgroundResource(R.drawable.bg_gray_rad_4)
        btnConfirmProgress.setBackgroundTintHex(mDataManager.primaryColor)
        progressBar.max = durationInMillis
        progressBar.progress = timerMili.toInt()

        // Determine time unit text
        val dictTime = if (timerSec > 61) "minute_alias" else "sec_alias"
        var en = mDataManager.getDict(dictTime)
        val locale = Locale.getDefault()
        // Only under a Thai default locale is a space put between the time and the unit word.
        if (locale == Locale("th")) {
            en = " $en"
        }

        // Create and start timer
        countDownTimer = object : CountDownTimer(timerMili, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The remaining time is rounded down to whole seconds, so 29950 ms shows as 29.
                remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt()
                val timerTime = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt()
                val text = DateTimeHelper.formatCountdown(timerTime)

                val textSecond = if (isSeconds) {
                    DateTimeHelper.formatSecondsTwoDigit(timerTime)
                } else {
                    text
                }
                // The unit word follows the formatted time inside the parentheses, after the
                // dictionary label.
                val strFormat = String.format("%s (%s$en)", stringDict, textSecond)
                tvConfirmBtn.text = strFormat

                // Update progress bar
                val animation = ObjectAnimator.ofInt(
                    progressBar,
                    "progress",
                    progressBar.progress,
                    millisUntilFinished.toInt()
                )
                // Each animation runs from the bar's current progress to the remaining
                // milliseconds over 1500 ms, which is longer than the 1000 ms gap between ticks.
                animation.duration = 1500
                animation.interpolator = DecelerateInterpolator()
                animation.start()
            }

            override fun onFinish() {
                remainingSeconds = 0
                when (timerType) {
                    1 -> {
                        Logger.d("----------------onFinish()TimerType1")
                        // Type 1 closes the current screen, then opens the camera screen with the
                        // same entry point.
                        activity.finish()
                        IdentificationPhotoCameraActivity.start(
                            activity,
                            type
                        )
                    }
                    2 -> {
                        Logger.d("----setTimerStart2$timerType")
                        Logger.d("----setTimerStarttype2$type")
                        Logger.d("----------------onFinish()TimerType2")

                        // Type 2 from the home page identification entry shows the 401 alert, and
                        // the listener is not called.
                        if (type == PhotoEntryPoint.HomePageIdentification) {
                            showUnauthorizedAlert(activity, mDataManager)
                        } else {
                            Logger.d("------")
                            listener?.onFinished(errorCode)
                        }
                    }
                    3 -> {
                        Logger.d("----setTimerStart3$timerType")
                        Logger.d("----setTimerStarttype3$type")
                        Logger.d("----------------onFinish()TimerType3")
                        Logger.d("------")
                        listener?.onFinished(errorCode)
                    }
                }
            }
        }.start()
    }

    private fun onConfirmClick(
        type: PhotoEntryPoint,
        timerType: Int,
        activity: Activity,
        view: View
    ) {
        // A click only has an effect for timerType 3 from the home identification or content
        // enroll entry points. It closes the activity without cancelling the countdown.
        if ((type == PhotoEntryPoint.HomePageIdentification || type == PhotoEntryPoint.ContentEnroll) && timerType == 3) {
            remainingSeconds = 0
            activity.finish()
        }
    }

    fun showUnauthorizedAlert(activity: Activity, mDataManager: DataManager) {
        // Shows the standard error alert for HTTP 401.
        ServiceResult.onAlertError(activity, HttpURLConnection.HTTP_UNAUTHORIZED, mDataManager)
    }
    
    /**
     * Does nothing when no timer exists, and remainingSeconds keeps its last tick value.
     */
    fun cancelTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }
    
    /**
     * Both branches apply the same background drawable and differ only in enabled state, tint,
     * text colour and bar visibility. The countdown itself is not touched.
     */
    fun setConfirmEnabled(
        enabled: Boolean,
        mDataManager: DataManager,
        btnConfirmProgress: ConstraintLayout,
        tvConfirmBtn: TextViewCustom,
        progressBar: ProgressBar
    ) {
        if (enabled) {
            btnConfirmProgress.isEnabled = true
            btnConfirmProgress.setBackgroundResource(R.drawable.bg_gray_rad_4)
            btnConfirmProgress.setBackgroundTintHex(mDataManager.primaryColor)
            tvConfirmBtn.setTextColorRes(R.color.white)
            progressBar.visibility = View.VISIBLE
        } else {
            btnConfirmProgress.isEnabled = false
            btnConfirmProgress.setBackgroundResource(R.drawable.bg_gray_rad_4)
            btnConfirmProgress.setBackgroundTintHex(mDataManager.buttonDisableColor)
            tvConfirmBtn.setTextColorRes(R.color.black_transparent)
            progressBar.visibility = View.GONE
        }
    }
}
