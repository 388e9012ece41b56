/*
 * Runs a full-screen identity-verification dialog through its stages. These are choosing or
 * preparing an OTP or photo check, entering an OTP or confirming a random check, and showing a
 * success, lock/failure or re-identify screen. A caller opens it with showDialog,
 * showPrepareOtpDialog, showPreparePhotoDialog or showLockDialog, each of which stores the
 * checkpoint and builds one view; user actions and countdown expiries go out through
 * IdentifyListener, and the caller feeds server answers back with setAfterValidate and
 * setOtpButtonStatus. Every view reuses one inflated layout, toggling three step sections and
 * replacing the single confirm button's click listener and countdown. Three CountDownTimer fields
 * are cancelled together by cancelTimers whenever the dialog is left or dismissed.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.config2.SemanticColor
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.view.ScrollViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.identification.ButtonOTPStatus
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.identification.SendValidateOTP
import com.talsazo.hrd.data.model.response.success.identification.SendValidateStatus
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setRadioButtonTintHex
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto.IdentificationPhotoCameraActivity
import com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto.PhotoEntryPoint
import com.talsazo.hrd.util.ColorPalette
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.FontLoader
import com.talsazo.hrd.util.KeyboardUtils
import di.DialogUtil
import logging.Logger
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Holds the dialog, its inflated view and the current verification state; the constructor copies
 * its non-property arguments into private fields and configures the window once in init, so a
 * single instance can be shown, reloaded and dismissed repeatedly.
 */
class IdentifyDialog(
    private val context: Context,
    private val dataManager: DataManager,
    listener: IdentifyListener,
    isAutoLogout: Boolean?,
    identifyType: Int,
    identifyStatus: IdentifyStatus,
) {
    /**
     * Created once per instance; show and dismiss calls throughout the class reuse this same
     * Dialog rather than building new ones.
     */
    private val dialog: Dialog = Dialog(context, com.talsazo.kha.R.style.DialogFullscreen)
    /**
     * Inflated once with no parent; because every setView* call works on this same tree,
     * visibility, text and listeners persist between views, so each view sets the visibility of
     * all three step sections and the button row itself.
     */
    private val dialogView: View = LayoutInflater.from(context).inflate(com.talsazo.kha.R.layout.dialog_identification_otp, null, false)

    private val listener: IdentifyListener
    /**
     * Mutable through setAutoLogout; dismissAndFinish passes it as isAutoLogout == true, so null
     * reaches the listener as false.
     */
    private var isAutoLogout: Boolean?
    private val identifyType: Int
    /**
     * Replaced by setAfterValidate and showLockDialog; its is_locked flag makes every show method
     * route to the failure view instead of the requested one.
     */
    private var identifyStatus: IdentifyStatus
    /**
     * Null until a show method assigns it; most click handlers and countdown callbacks dereference
     * it with !!, so one of the show methods must run before any of them can fire.
     */
    private var checkpoint: Checkpoint? = null
    /**
     * Drives the confirm button's label and progress bar; only one exists at a time because
     * startCountdown cancels the previous one before creating another.
     */
    private var confirmTimer: CountDownTimer? = null
    /**
     * Re-enables the resend-OTP button when the server's resend time arrives; its ticks do
     * nothing.
     */
    private var resendTimer: CountDownTimer? = null
    /**
     * Counts down to the account unlock time on the failure view and updates the description text
     * each second.
     */
    private var failTimer: CountDownTimer? = null
    /**
     * Set to 0, 1 or the selected radio tag only when a prepare-OTP countdown expires by itself;
     * the confirm-button click paths send the method without storing it here.
     */
    private var userSendMethod = 0

    /**
     * Callbacks through which the dialog asks its owner to talk to the server or close the flow;
     * the owner answers by calling setAfterValidate, setOtpButtonStatus or one of the show
     * methods.
     */
    interface IdentifyListener {
        /**
         * Reached only from dismissAndFinish, after timers are cancelled and the dialog is hidden.
         */
        fun onValidateDone(identifyType: Int, isAutoLogout: Boolean)
        /**
         * Called from the back button and back key handlers; those handlers cancel timers but
         * leave dismissing the dialog to the owner.
         */
        fun onCancel()
        /**
         * Called after the dialog dismisses itself from the re-identify view, or from the failure
         * view when the unlock countdown ends with identifyType 3.
         */
        fun onRetry(identifyType: Int)
        /**
         * sendOtpValidation fills exactly one of the two payloads: vData carries a typed OTP,
         * vDataType1 carries a status code when no OTP was typed.
         */
        fun sendValidate(
            identifyStatusId: Int,
            checkpointId: Int,
            vData: SendValidateOTP?,
            vDataType1: SendValidateStatus?,
            identifyType: Int,
        )

        /**
         * Resend request from the OTP view; the send method comes from the checkpoint's
         * user_send_method, with null sent as 0.
         */
        fun requestOtp(identifyStatusId: Int, checkpointId: Int, userSendMethod: Int)
        /**
         * First OTP request from the prepare view, with 0 for email, 1 for phone, or the tag of
         * the chosen radio button.
         */
        fun requestOtpByMethod(checkpointId: Int, userSendMethod: Int?, identifyType: Int)
    }

    /**
     * initWindow calls requestFeature, which Android only accepts before content is set, so it
     * runs here before any show method can attach or display the view.
     */
    init {
        this.listener = listener
        this.isAutoLogout = isAutoLogout
        this.identifyType = identifyType
        this.identifyStatus = identifyStatus
        this.initWindow()
    }

    /**
     * Exposes the private listener field to other code.
     */
    val listener1: IdentifyListener
        get() = listener

    /**
     * Restarts the confirm button's countdown. secs is the time left, durMs the progress bar's
     * maximum, fastTick picks clock-style text with the minute unit instead of plain seconds, and
     * longer picks the "next" label over "confirm". With secs=5 and durMs=5000 the bar starts full
     * at 5000 and each one-second tick animates it down toward the remaining milliseconds, while
     * the label shows the base text and whole seconds left. onFinish runs only when a real
     * countdown expires.
     */
    private fun startCountdown(secs: Long, durMs: Int, fastTick: Boolean, longer: Boolean, onFinish: Function0<Unit>) {
        val baseText: String = if (longer) dataManager.getDict("next") else dataManager.getDict("confirm")
        // Cancelling first keeps a timer from an earlier view from firing its callback after the
        // view has changed.
        confirmTimer?.cancel()
        confirmTimer = null

        // Restores the filled primary-colored look, because setConfirmButtonState with a progress
        // bar clears the background so the bar shows behind the text.
        dialogView.findViewById<TextViewCustom>(ViewIds.tvConfirmBtn).apply {
            setTextColorRes(com.talsazo.kha.R.color.white)
            setBackgroundResource(com.talsazo.kha.R.drawable.bg_black_rad_4)
            setBackgroundTintHex(dataManager.primaryColor)
        }
        // Always enables the button; the progress bar appears only when there is time left to
        // count.
        setConfirmButtonState(true, secs > 0)

        // No timer is created for zero or negative time, so the caller's onFinish is never called
        // here; the button just shows its static label. Views whose checkpoint has no datetime_end
        // get 0 and land here, as does the re-identify view, which passes 0 on purpose.
        if (secs <= 0) {
            dialogView.findViewById<ProgressBar>(ViewIds.progressConfirm).visibility = ProgressBar.GONE
            dialogView.findViewById<TextViewCustom>(ViewIds.tvConfirmBtn).apply {
                text = baseText
            }
        } else if (secs == 0L && checkpoint?.datetime_end != null) {
            onFinish.invoke()
        } else {
            // For an OTP checkpoint with validate_timeout 300 and 120 seconds left, the bar gets
            // max 300000 and progress 120000, starting 40% full.
            val totalMs = secs * 1000
            dialogView.findViewById<ProgressBar>(ViewIds.progressConfirm).max = durMs
            dialogView.findViewById<ProgressBar>(ViewIds.progressConfirm).progress = totalMs.toInt()
            // fastTick uses minute_alias with formatCountdown's clock text; otherwise sec_alias
            // with an integer second count.
            val unitAlias = dataManager.getDict(if (fastTick) "minute_alias" else "sec_alias")
            // Thai text puts a space between the number and the unit
            val unitSuffix = if (Locale.getDefault() == Locale("th")) " $unitAlias" else unitAlias

            confirmTimer = object : CountDownTimer(totalMs, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Remaining milliseconds become the progress target, matching the millisecond
                    // scale of max set above.
                    val progressMs = millisUntilFinished.toInt()
                    dialogView.findViewById<TextViewCustom>(ViewIds.tvConfirmBtn).apply {
                        text = if (fastTick) {
                            String.format(
                                "%s (%s$unitSuffix)",
                                baseText,
                                DateTimeHelper.formatCountdown(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt())
                            )
                        } else {
                            // toSeconds truncates, so 4700 ms left displays as 4.
                            String.format("%s (%d$unitSuffix)", baseText, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished))
                        }
                    }
                    // Each animation runs 1500 ms, longer than the 1000 ms tick, so a new
                    // animation starts from wherever the previous one had reached, giving a
                    // continuous decline.
                    ObjectAnimator.ofInt(
                        dialogView.findViewById<ProgressBar>(ViewIds.progressConfirm),
                        "progress",
                        dialogView.findViewById<ProgressBar>(ViewIds.progressConfirm).progress,
                        progressMs
                    ).apply {
                        duration = 1500
                        interpolator = DecelerateInterpolator()
                    }.start()
                }

                // fastTick is only true in the OTP and random views. There, an auto-logout status
                // with zero used attempts sends status -9 and closes the dialog instead of calling
                // the caller's expiry callback.
                override fun onFinish() {
                    if (fastTick && identifyStatus.is_auto_logout == true && checkpoint?.attempt_count == 0) {
                        sendOtpValidation(-9, null)
                        // sendOtpValidation has just shown the loading state and re-shown the
                        // dialog; this call hides it again and cancels all timers.
                        dismissDialog()
                        return
                    }
                    onFinish.invoke()
                }
            }.start()
        }
    }

    /**
     * Builds the OTP entry view (step 2): labels that depend on the send method, a confirm button
     * that submits the typed code, a countdown to the checkpoint's end, and resend and back
     * buttons. setOtpButtonStatus runs last so its enabled state wins over the one startCountdown
     * set.
     */
    private fun setViewOtp(otpStatus: ButtonOTPStatus, userSendMethod: Int) {
        Logger.log("----------------------------------- setViewOTP")

        dialogView.apply {
            findViewById<View>(ViewIds.layoutStep1).visibility = View.GONE
            findViewById<View>(ViewIds.layoutStep2).visibility = View.VISIBLE
            findViewById<View>(ViewIds.layoutStep3).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.layoutButton).visibility = View.VISIBLE
            // The back button is visible only in this view; the prepare, random, restart and
            // success views hide it.
            findViewById<TextViewCustom>(ViewIds.tvBackBtn).apply {
                visibility = View.VISIBLE
                text = dataManager.getDict("back")
            }
            findViewById<ConstraintLayout>(ViewIds.btnConfirmProgress).visibility = ConstraintLayout.VISIBLE
            findViewById<TextViewCustom>(ViewIds.tvWarning).visibility = View.GONE
        }

        dialogView.findViewById<View>(ViewIds.layoutStep2).apply {
            findViewById<TextViewCustom>(ViewIds.tvStep2Title).text = dataManager.getDict("started_identity_verification")
            findViewById<TextViewCustom>(ViewIds.tvStepName).text = getStepLabel(identifyType)
            // Method 1 shows the SMS texts and profile phone number; any other value falls through
            // to the email texts and profile email.
            if (userSendMethod == 1) {
                findViewById<TextViewCustom>(ViewIds.tvStep2Description).text = dataManager.getDict("press_password_sms_verification")
                findViewById<TextViewCustom>(ViewIds.tvContactLabel).text = String.format("%s:", dataManager.getDict("phone_number"))
                findViewById<TextViewCustom>(ViewIds.tvContactValue).text = dataManager.phoneNumberProfile
                findViewById<TextViewCustom>(ViewIds.tvOtpHint).text = dataManager.getDict("please_input_sms_otp")
            } else {
                findViewById<TextViewCustom>(ViewIds.tvStep2Description).text = dataManager.getDict("press_password_email_verification")
                findViewById<TextViewCustom>(ViewIds.tvContactLabel).text = String.format("%s:", dataManager.getDict("email"))
                findViewById<TextViewCustom>(ViewIds.tvContactValue).text = dataManager.emailProfile
                findViewById<TextViewCustom>(ViewIds.tvOtpHint).text = dataManager.getDict("please_input_email_otp")
            }
            findViewById<TextViewCustom>(ViewIds.tvRequestOtpBtn).text = dataManager.getDict("request_otp")
            // Null or empty message_template hides its text view; otherwise the template text is
            // shown as given.
            if (checkpoint?.message_template.isNullOrEmpty()) {
                findViewById<TextViewCustom>(ViewIds.tvMessageTemplate).visibility = View.GONE
            } else {
                findViewById<TextViewCustom>(ViewIds.tvMessageTemplate).apply {
                    visibility = View.VISIBLE
                    text = checkpoint?.message_template
                }
            }
            // Resets the field's stroke to grey in case a previous empty submission turned it red.
            findViewById<EditTextCustom>(ViewIds.edtOTPField).setStrokeRes(5, com.talsazo.kha.R.color.gray, com.talsazo.kha.R.color.white)
        }

        // setOnClickListener(null) then a new listener replaces the handler left by whatever view
        // used this button before.
        dialogView.findViewById<ConstraintLayout>(ViewIds.btnConfirmProgress).apply {
            setOnClickListener(null)
            setOnClickListener {
                val view = dialogView.findViewById<View>(ViewIds.layoutStep2)
                val otp = view.findViewById<EditTextCustom>(ViewIds.edtOTPField).text.toString()
                // A blank field sends nothing and turns the stroke red. A typed code is sent and
                // the field is cleared so the next attempt starts empty. The 555 code is never
                // sent, because a non-null otp makes sendOtpValidation build SendValidateOTP and
                // drop the status.
                if (otp.isNotBlank()) {
                    Logger.log("----------------------------------- onIdentifyFinish btnConfirmProgress.setOnClickListener setViewOTP")
                    sendOtpValidation(555, otp)
                    dialogView.apply {
                        findViewById<View>(ViewIds.layoutStep2).findViewById<EditTextCustom>(ViewIds.edtOTPField).setText("")
                        findViewById<View>(ViewIds.layoutStep2).findViewById<EditTextCustom>(ViewIds.edtOTPField).setStrokeRes(5, com.talsazo.kha.R.color.gray, com.talsazo.kha.R.color.white)
                    }
                } else {
                    dialogView.findViewById<View>(ViewIds.layoutStep2).findViewById<EditTextCustom>(ViewIds.edtOTPField).setStrokeRes(5, com.talsazo.kha.R.color.red, com.talsazo.kha.R.color.white)
                }
            }
        }

        Logger.log("-------------------- setViewOTP --------------- nowCheckpoint?.datetime_end ${checkpoint?.datetime_end}")
        // A missing datetime_end gives 0, which makes startCountdown show a static button with no
        // expiry.
        val secondsUntilEnd = checkpoint?.datetime_end?.let { DateTimeHelper.secondsUntil(it) } ?: 0L
        val timeout = checkpoint?.validate_timeout ?: 0
        // On expiry, status -5 goes to the server unless startCountdown's auto-logout rule sends
        // -9 instead.
        startCountdown(secondsUntilEnd, timeout * 1000, true, false) {
            Logger.log("----------------------------------- onIdentifyFinish setBtnConfirmProgress setViewOTP")
            sendOtpValidation(-5, null)
        }

        dialogView.apply {
            findViewById<TextViewCustom>(ViewIds.tvRequestOtpBtn).setOnClickListener {
                // Disabling the resend button right away blocks repeat taps; it stays disabled
                // until a later setOtpButtonStatus call re-enables it or starts a new resend
                // timer.
                listener.requestOtp(identifyStatus.id, checkpoint!!.id, checkpoint!!.user_send_method ?: 0)
                setResendButtonState(false)
            }
            // Leaves the dialog showing with all timers stopped; the owner decides what happens
            // next through onCancel.
            findViewById<TextViewCustom>(ViewIds.tvBackBtn).setOnClickListener {
                Logger.log("------------------------------------- onIdentifyBackPressed 1111111111111")
                listener.onCancel()
                cancelTimers()
            }
        }

        // Setting this after startCountdown means an inactive OTP disables the confirm button even
        // while its countdown runs. Attaching a click listener makes a View clickable again, so
        // the disable has to come after the listener above.
        setOtpButtonStatus(otpStatus)

        // With null, a warning appears only when attempts have already been used.
        setViewOtpWarningText(null)
        showContent()
    }

    /**
     * Shows the given text as the warning, or, when text is null, a retry prompt with used and
     * allowed attempts, e.g. attempt_count 2 and attempt 3 give "... (2/3)". With null text and no
     * used attempts the warning is left untouched; setViewOtp hides it beforehand.
     */
    private fun setViewOtpWarningText(text: String?) {
        if (text != null) {
            dialogView.apply {
                findViewById<LinearLayout>(ViewIds.layoutButton).visibility = LinearLayout.VISIBLE
                findViewById<TextViewCustom>(ViewIds.tvWarning).text = text
                findViewById<TextViewCustom>(ViewIds.tvWarning).visibility = View.VISIBLE
            }
        } else if (checkpoint?.attempt_count!! > 0) {
            Logger.log("----------------------------------- setViewOTPWarningText")
            dialogView.apply {
                findViewById<LinearLayout>(ViewIds.layoutButton).visibility = LinearLayout.VISIBLE
                findViewById<View>(ViewIds.layoutStep2).findViewById<TextViewCustom>(ViewIds.tvWarning).apply {
                    val format = "%s (%d/%d)"
                    val formatArgs: Array<Any?> = arrayOf(
                        dataManager.getDict("please_new_code_otp"),
                        checkpoint?.attempt_count,
                        checkpoint?.attempt
                    )
                    this.text = String.format(format, *formatArgs)
                    visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Builds the pre-OTP view (step 1). Method 0 (email) and 1 (phone) show a fixed explanation
     * and auto-request after 5 seconds. Any other value shows an email/phone radio choice and
     * auto-requests after 30 seconds. In every case tapping confirm requests immediately.
     */
    private fun setViewPrepareOtp(userSendMethod: Int) {
        Logger.log("----------------------------------- setViewPrepareOTP")

        dialogView.apply {
            findViewById<View>(ViewIds.layoutStep1).visibility = View.VISIBLE
            findViewById<View>(ViewIds.layoutStep2).visibility = View.GONE
            findViewById<View>(ViewIds.layoutStep3).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.layoutButton).visibility = LinearLayout.VISIBLE
            findViewById<TextViewCustom>(ViewIds.tvBackBtn).visibility = View.GONE
            findViewById<ConstraintLayout>(ViewIds.btnConfirmProgress).visibility = ConstraintLayout.VISIBLE
        }

        when (userSendMethod) {
            0 -> {
                dialogView.findViewById<View>(ViewIds.layoutStep1).apply {
                    findViewById<TextViewCustom>(ViewIds.tvStep1Title).text = dataManager.getDict("identify")
                    findViewById<TextViewCustom>(ViewIds.tvStep1Description).text = dataManager.getDict("warning_start_otp_email")
                    findViewById<RadioGroup>(ViewIds.radioGroupSendMethod).visibility = RadioGroup.GONE
                }
                dialogView.findViewById<ConstraintLayout>(ViewIds.btnConfirmProgress).apply {
                    setOnClickListener(null)
                    setOnClickListener {
                        // Stopping the countdown before requesting keeps its expiry from sending a
                        // second request for the same OTP.
                        cancelTimers()
                        showLoading()
                        listener.requestOtpByMethod(checkpoint!!.id, 0, identifyType)
                    }
                }

                startCountdown(5, 5000, false, false) {
                    showLoading()
                    this@IdentifyDialog.userSendMethod = 0
                    listener.requestOtpByMethod(checkpoint!!.id, 0, identifyType)
                }
            }

            1 -> {
                dialogView.findViewById<View>(ViewIds.layoutStep1).apply {
                    findViewById<TextViewCustom>(ViewIds.tvStep1Title).text = dataManager.getDict("identify")
                    findViewById<TextViewCustom>(ViewIds.tvStep1Description).text = dataManager.getDict("warning_start_otp_phone")
                    findViewById<RadioGroup>(ViewIds.radioGroupSendMethod).visibility = RadioGroup.GONE
                }
                dialogView.findViewById<ConstraintLayout>(ViewIds.btnConfirmProgress).apply {
                    setOnClickListener(null)
                    setOnClickListener {
                        cancelTimers()
                        showLoading()
                        listener.requestOtpByMethod(checkpoint!!.id, 1, identifyType)
                    }
                }

                startCountdown(5, 5000, false, false) {
                    showLoading()
                    this@IdentifyDialog.userSendMethod = 1
                    listener.requestOtpByMethod(checkpoint!!.id, 1, identifyType)
                }
            }

            else -> {
                dialogView.findViewById<View>(ViewIds.layoutStep1).apply {
                    findViewById<TextViewCustom>(ViewIds.tvStep1Title).text = dataManager.getDict("identify")
                    findViewById<TextViewCustom>(ViewIds.tvStep1Description).text = dataManager.getDict("warning_select_email_phone_send_otp")
                    // Each radio button's tag holds its send method (0 email, 1 phone); the click
                    // and expiry handlers read the method back from the tag.
                    findViewById<RadioGroup>(ViewIds.radioGroupSendMethod).apply {
                        visibility = RadioGroup.VISIBLE

                        // Email radio button
                        dialogView.findViewById<RadioButton>(ViewIds.radioEmail).apply {
                            text = String.format("%s:\n%s", dataManager.getDict("email"), dataManager.emailProfile)
                            tag = 0
                            setRadioButtonTintHex(dataManager.primaryColor)
                            typeface = FontLoader.getHeaderFont(context)
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.talsazo.kha.R.dimen.text_14))
                        }

                        // Phone radio button
                        dialogView.findViewById<RadioButton>(ViewIds.radioPhone).apply {
                            text = String.format("%s:\n%s", dataManager.getDict("phone_number"), dataManager.phoneNumberProfile)
                            tag = 1
                            setRadioButtonTintHex(dataManager.primaryColor)
                            typeface = FontLoader.getHeaderFont(context)
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.talsazo.kha.R.dimen.text_14))
                        }

                        // Email starts checked, so the group always has a selection and
                        // checkedRadioButtonId resolves to one of the two buttons.
                        check(dialogView.findViewById<RadioButton>(ViewIds.radioEmail).id)
                    }
                }

                dialogView.findViewById<ConstraintLayout>(ViewIds.btnConfirmProgress).apply {
                    setOnClickListener(null)
                    setOnClickListener {
                        cancelTimers()
                        showLoading()
                        val selectedId = dialogView.findViewById<RadioGroup>(ViewIds.radioGroupSendMethod).checkedRadioButtonId
                        val selectedRadio = dialogView.findViewById<RadioButton>(selectedId)
                        // Works only because both radio buttons were given Int tags above.
                        val method = selectedRadio.tag as Int
                        Logger.log("--------------------------------- userSendMethod$method")
                        listener.requestOtpByMethod(checkpoint!!.id, method, identifyType)
                    }
                }

                // The longer 30-second countdown gives time to pick a method before the current
                // selection is sent automatically.
                startCountdown(30, 30000, false, false) {
                    showLoading()
                    val selectedId = dialogView.findViewById<RadioGroup>(ViewIds.radioGroupSendMethod).checkedRadioButtonId
                    val selectedRadio = dialogView.findViewById<RadioButton>(selectedId)
                    val method = selectedRadio.tag as Int
                    Logger.log("--------------------------------- userSendMethod$method")
                    this@IdentifyDialog.userSendMethod = method
                    listener.requestOtpByMethod(checkpoint!!.id, method, identifyType)
                }
            }
        }

        // Returning false hands keys to default handling. Because the dialog is not cancelable,
        // back does nothing here, and this replaces the consuming back handler a failure or
        // restart view may have installed.
        dialog.setOnKeyListener { _, _, _ -> false }

        showContent()
    }

    /**
     * Builds the pre-photo view: a confirm tap or a 30-second expiry closes the dialog and opens
     * the photo camera activity for this checkpoint. The parameter only supplies is_auto_logout to
     * that activity; showDialog passes null, which passes null on.
     */
    private fun setViewPreparePhoto(identifyStatus: IdentifyStatus?) {
        Logger.log("----------------------------------- setViewPreparePhoto")

        dialogView.apply {
            findViewById<View>(ViewIds.layoutStep1).visibility = View.VISIBLE
            findViewById<View>(ViewIds.layoutStep2).visibility = View.GONE
            findViewById<View>(ViewIds.layoutStep3).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.layoutButton).visibility = LinearLayout.VISIBLE
            findViewById<TextViewCustom>(ViewIds.tvBackBtn).visibility = View.GONE
            findViewById<ConstraintLayout>(ViewIds.btnConfirmProgress).visibility = ConstraintLayout.VISIBLE

            findViewById<View>(ViewIds.layoutStep1).apply {
                findViewById<TextViewCustom>(ViewIds.tvStep1Title).text = dataManager.getDict("identify")
                findViewById<TextViewCustom>(ViewIds.tvStep1Description).text = dataManager.getDict("press_to_identity_verification")
                findViewById<RadioGroup>(ViewIds.radioGroupSendMethod).visibility = RadioGroup.GONE
                findViewById<ImageView>(ViewIds.imgIconMini).apply {
                    setImageTintHex(dataManager.primaryColor)
                }
            }
        }

        dialogView.findViewById<ConstraintLayout>(ViewIds.btnConfirmProgress).apply {
            setOnClickListener(null)
            setOnClickListener {
                dismissDialog()
                cancelTimers()
                // The cast assumes the dialog was built with an Activity context, since the view
                // was inflated from the constructor's context.
                val activity = dialogView.context as Activity
                IdentificationPhotoCameraActivity.startForLogout(activity, PhotoEntryPoint.ContentEnroll, checkpoint!!, identifyType, identifyStatus?.is_auto_logout)
            }
        }

        startCountdown(30, 30000, false, false) {
            dismissDialog()
            cancelTimers()
            val activity = dialogView.context as Activity
            IdentificationPhotoCameraActivity.startForLogout(activity, PhotoEntryPoint.ContentEnroll, checkpoint!!, identifyType, identifyStatus?.is_auto_logout)
        }

        dialog.setOnKeyListener { _, _, _ -> false }

        showContent()
    }

    /**
     * Builds the random-check view, which reuses the step-1 layout. Tapping confirm reports status
     * 30, the same value setAfterValidate treats as success for this method. If the checkpoint's
     * end time passes first, status -5 is reported.
     */
    private fun setViewRandom() {
        Logger.log("----------------------------------- setViewRandom")
        dialogView.apply {
            findViewById<View>(ViewIds.layoutStep1).apply {
                findViewById<TextViewCustom>(ViewIds.tvStep1Title).text = dataManager.getDict("identify")
                findViewById<TextViewCustom>(ViewIds.tvStep1Description).text = dataManager.getDict("press_to_identity_verification")
                findViewById<RadioGroup>(ViewIds.radioGroupSendMethod).visibility = RadioGroup.GONE
                findViewById<ImageView>(ViewIds.imgIconMini).apply {
                    setImageTintHex(dataManager.primaryColor)
                }
            }
            findViewById<View>(ViewIds.layoutStep1).visibility = View.VISIBLE
            findViewById<View>(ViewIds.layoutStep2).visibility = View.GONE
            findViewById<View>(ViewIds.layoutStep3).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.layoutButton).visibility = LinearLayout.VISIBLE
            findViewById<TextViewCustom>(ViewIds.tvBackBtn).visibility = View.GONE
            findViewById<ConstraintLayout>(ViewIds.btnConfirmProgress).visibility = ConstraintLayout.VISIBLE
        }

        dialogView.findViewById<ConstraintLayout>(ViewIds.btnConfirmProgress).apply {
            setOnClickListener(null)
            setOnClickListener {
                Logger.log("----------------------------------- onIdentifyFinish btnConfirmProgress.setOnClickListener setViewRandom")
                sendOtpValidation(30, null)
            }
        }

        // Same time source as the OTP view: seconds to datetime_end, or 0 with a static button
        // when there is none.
        val secondsUntilEnd = checkpoint?.datetime_end?.let { DateTimeHelper.secondsUntil(it) } ?: 0L
        startCountdown(secondsUntilEnd, (checkpoint?.validate_timeout ?: 0) * 1000, true, false) {
            Logger.log("----------------------------------- onIdentifyFinish setBtnConfirmProgress setViewRandom")
            sendOtpValidation(-5, null)
        }

        showContent()
    }

    /**
     * Shows the re-identify prompt (step 3 with an alert icon). All timers are stopped first and
     * no countdown runs. Confirm dismisses and asks the owner to retry, and the back key is
     * consumed, cancelling without closing the dialog.
     */
    private fun setViewRestartIdentify() {
        Logger.log("----------------------------------- setViewRestartIdentify")
        cancelTimers()
        dialogView.apply {
            findViewById<View>(ViewIds.layoutStep1).visibility = View.GONE
            findViewById<View>(ViewIds.layoutStep2).visibility = View.GONE
            findViewById<View>(ViewIds.layoutStep3).apply {
                visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.imgIconLarge).apply {
                    setImageFromResource(com.talsazo.kha.R.drawable.ic_v2_alert)
                    setColorFilter(Color.parseColor(dataManager.primaryColor))
                }
                findViewById<TextViewCustom>(ViewIds.tvStep3Title).text = dataManager.getDict("please_re_identify")
                findViewById<TextViewCustom>(ViewIds.tvStep3Description).visibility = View.GONE
            }
            findViewById<LinearLayout>(ViewIds.layoutButton).visibility = LinearLayout.VISIBLE
            findViewById<TextViewCustom>(ViewIds.tvBackBtn).visibility = View.GONE
            findViewById<ConstraintLayout>(ViewIds.btnConfirmProgress).apply {
                visibility = ConstraintLayout.VISIBLE
            }
        }

        // Passing 0 only restyles the button and sets its static "confirm" label; no timer starts
        // and the callback never runs.
        startCountdown(0, 0, false, false) {
            // No-op
        }

        dialogView.findViewById<ConstraintLayout>(ViewIds.btnConfirmProgress).apply {
            setOnClickListener(null)
            setOnClickListener {
                dismissDialog()
                listener.onRetry(identifyType)
            }
        }

        // Returning true for every key consumes all key events; only the release of back triggers
        // onCancel.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                Logger.log("------------------------------------- onIdentifyBackPressed 444444444444444444")
                listener.onCancel()
                cancelTimers()
            }
            true
        }

        showContent()
    }

    /**
     * Shows the locked/failed screen with the attempt count. Without datetime_unlock it shows the
     * admin-check wording. With a future unlock time, failTimer appends the time left each second
     * and on expiry retries (identifyType 3) or switches to the re-identify view. allowCancel
     * decides whether the button row appears and disappears after 5 seconds, or stays hidden.
     */
    private fun setViewResultFail(attempt: Int, allowCancel: Boolean) {
        Logger.log("----------------------------------- setViewResultFail")
        dialogView.apply {
            findViewById<View>(ViewIds.layoutStep1).visibility = View.GONE
            findViewById<View>(ViewIds.layoutStep2).visibility = View.GONE
            findViewById<View>(ViewIds.layoutStep3).apply {
                visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.imgIconLarge).apply {
                    setImageFromResource(com.talsazo.kha.R.drawable.ic_v2_content_lock)
                    setColorFilter(Color.parseColor(dataManager.primaryColor))
                }
                findViewById<TextViewCustom>(ViewIds.tvStep3Title).text = dataManager.getDict("identity_verification_failed")
                findViewById<TextViewCustom>(ViewIds.tvStep3Description).apply {
                    visibility = View.VISIBLE

                    // attempt goes through PluralFormatter with the "times" dictionary entry, so
                    // the count's wording follows the locale's plural rules.
                    val initialText = if (identifyStatus.datetime_unlock == null) {
                        String.format(
                            "%s %s\n%s\n%s",
                            dataManager.getDict("please_wait_for_admin_checking1"),
                            PluralFormatter.formatChoice(dataManager.getDict("times"), attempt),
                            dataManager.getDict("please_wait_for_admin_checking2"),
                            dataManager.getDict("please_wait_for_admin_checking3")
                        )
                    } else {
                        String.format(
                            "%s %s\n%s\n%s",
                            dataManager.getDict("please_wait_for_unlock1"),
                            PluralFormatter.formatChoice(dataManager.getDict("times"), attempt),
                            dataManager.getDict("please_wait_for_unlock2"),
                            dataManager.getDict("please_wait_for_unlock3")
                        )
                    }

                    val minuteAlias = if (Locale.getDefault() == Locale("th")) {
                        " " + dataManager.getDict("minute_alias")
                    } else {
                        dataManager.getDict("minute_alias")
                    }

                    if (identifyStatus.datetime_unlock == null) {
                        text = initialText
                    } else {
                        Logger.log("-------------------- setViewResultFail --------------- mIdentifyStatus.datetime_unlock ${checkpoint?.datetime_end}")
                        // Unlock 90 seconds away gives a 90000 ms timer; a past or current unlock
                        // time gives zero or less, and the plain text is shown with no timer.
                        val unlockTime = 1000 * DateTimeHelper.secondsUntil(identifyStatus.datetime_unlock!!)
                        if (unlockTime > 0) {
                            // Cancelling first keeps two unlock timers from writing to the same
                            // text view if this view is built again.
                            failTimer?.cancel()
                            failTimer = null
                            failTimer = object : CountDownTimer(unlockTime, 1000) {
                                override fun onTick(millisUntilFinished: Long) {
                                    findViewById<TextViewCustom>(ViewIds.tvStep3Description).text = String.format(
                                        "%s (%s$minuteAlias)",
                                        initialText,
                                        DateTimeHelper.formatCountdown(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt())
                                    )
                                }

                                override fun onFinish() {
                                    // identifyType 3 leaves the dialog and asks the owner to
                                    // retry; other types stay in the dialog on the re-identify
                                    // prompt.
                                    if (identifyType == 3) {
                                        dismissDialog()
                                        listener.onRetry(identifyType)
                                    } else {
                                        setViewRestartIdentify()
                                    }
                                }
                            }.apply { start() }
                        } else {
                            text = initialText
                        }
                    }
                }
            }
        }

        // startCountdown cancels only confirmTimer, so the unlock failTimer keeps running
        // alongside this 5-second button countdown.
        if (allowCancel) {
            dialogView.apply {
                findViewById<LinearLayout>(ViewIds.layoutButton).visibility = LinearLayout.VISIBLE
                findViewById<ConstraintLayout>(ViewIds.btnConfirmProgress).apply {
                    setOnClickListener(null)
                    // Tapping the button, or its countdown ending, hides the whole button row
                    // while the unlock text keeps updating.
                    setOnClickListener { view ->
                        dialogView.findViewById<LinearLayout>(ViewIds.layoutButton).visibility = LinearLayout.GONE
                    }
                }

                if (identifyType == 0) {
                    findViewById<TextViewCustom>(ViewIds.tvBackBtn).visibility = View.GONE
                    findViewById<ConstraintLayout>(ViewIds.btnConfirmProgress).apply {
                        visibility = ConstraintLayout.VISIBLE
                    }
                    // longer=true labels the button "next" instead of "confirm".
                    startCountdown(5, 5000, false, true) {
                        findViewById<LinearLayout>(ViewIds.layoutButton).visibility = LinearLayout.GONE
                    }
                } else {
                    findViewById<TextViewCustom>(ViewIds.tvBackBtn).apply {
                        visibility = View.GONE
                    }
                    findViewById<ConstraintLayout>(ViewIds.btnConfirmProgress).apply {
                        visibility = ConstraintLayout.VISIBLE
                    }
                    findViewById<TextViewCustom>(ViewIds.tvBackBtn).apply {
                        text = dataManager.getDict("back")
                        setOnClickListener(null)
                        setOnClickListener {
                            Logger.log("------------------------------------- onIdentifyBackPressed 22222222222")
                            listener.onCancel()
                            cancelTimers()
                        }
                    }
                    startCountdown(5, 5000, false, true) {
                        findViewById<LinearLayout>(ViewIds.layoutButton).visibility = LinearLayout.GONE
                    }
                }
            }
        } else {
            // With no buttons, this view can only be left through the unlock timer or the consumed
            // back key; showDialog uses this mode when the status is already locked.
            dialogView.findViewById<LinearLayout>(ViewIds.layoutButton).visibility = LinearLayout.GONE
        }

        showContent()

        // Installed last so the back key on the failure view always reaches onCancel, whichever
        // view was shown before.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                Logger.log("------------------------------------- onIdentifyBackPressed 333333333333333")
                listener.onCancel()
                cancelTimers()
            }
            true
        }
    }

    /**
     * Shows the success screen (step 3 with a check icon); a confirm tap or the 5-second countdown
     * both close the dialog and report completion through dismissAndFinish.
     */
    private fun setViewResultSuccess() {
        Logger.log("----------------------------------- setViewResultSuccess")
        // Stops leftover OTP, resend or unlock timers so none of them can change the view or fire
        // a request after success.
        cancelTimers()

        dialogView.apply {
            findViewById<View>(ViewIds.layoutStep1).visibility = View.GONE
            findViewById<View>(ViewIds.layoutStep2).visibility = View.GONE
            findViewById<View>(ViewIds.layoutStep3).apply {
                visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.imgIconLarge).apply {
                    setImageFromResource(com.talsazo.kha.R.drawable.ic_v2_check_in)
                }
                findViewById<TextViewCustom>(ViewIds.tvStep3Title).text = dataManager.getDict("identity_verification_complete")
                findViewById<TextViewCustom>(ViewIds.tvStep3Description).apply {
                    visibility = View.VISIBLE
                    text = dataManager.getDict("identity_verification_success")
                }
            }
            findViewById<LinearLayout>(ViewIds.layoutButton).visibility = LinearLayout.VISIBLE
            findViewById<TextViewCustom>(ViewIds.tvBackBtn).visibility = View.GONE
            findViewById<ConstraintLayout>(ViewIds.btnConfirmProgress).apply {
                visibility = ConstraintLayout.VISIBLE
            }
        }

        dialogView.findViewById<ConstraintLayout>(ViewIds.btnConfirmProgress).apply {
            setOnClickListener(null)
            setOnClickListener {
                Logger.log("----------------------------------- dialogDismiss setViewResultSuccess btnConfirmProgress.setOnClickListener")
                dismissAndFinish()
            }
        }

        startCountdown(5, 5000, false, false) {
            Logger.log("----------------------------------- dialogDismiss setViewResultSuccess setBtnConfirmProgress(PREPARE_TIME)")
            dismissAndFinish()
        }

        showContent()
    }

    /**
     * Maps identifyType to the step name shown in the OTP view: 0 enroll, 1 start section, any
     * other value learning.
     */
    private fun getStepLabel(rawValue: Int): String {
        return when (rawValue) {
            0 -> {
                dataManager.getDict("enroll_step")
            }
            1 -> {
                dataManager.getDict("start_section_step")
            }
            else -> {
                dataManager.getDict("learning_step")
            }
        }
    }

    /**
     * enabled is nullable because it comes from the server's is_active_otp flag; anything but true
     * disables the button and greys it out. When enabled with progress, the text background is
     * cleared so the progress bar behind it shows as the button fill.
     */
    private fun setConfirmButtonState(enabled: Boolean?, showProgress: Boolean) {
        dialogView.apply {
            if (enabled == true) {
                findViewById<ConstraintLayout>(ViewIds.btnConfirmProgress).isClickable = true
                if (showProgress) {
                    findViewById<ProgressBar>(ViewIds.progressConfirm).visibility = ProgressBar.VISIBLE
                    findViewById<TextViewCustom>(ViewIds.tvConfirmBtn).apply {
                        background = null
                        setTextColorRes(com.talsazo.kha.R.color.white)
                    }
                } else {
                    findViewById<ProgressBar>(ViewIds.progressConfirm).visibility = ProgressBar.GONE
                    findViewById<TextViewCustom>(ViewIds.tvConfirmBtn).apply {
                        setBackgroundResource(com.talsazo.kha.R.drawable.bg_black_rad_4)
                        setBackgroundTintHex(dataManager.primaryColor)
                        setTextColorRes(com.talsazo.kha.R.color.white)
                    }
                }
            } else {
                findViewById<ConstraintLayout>(ViewIds.btnConfirmProgress).isClickable = false
                findViewById<ProgressBar>(ViewIds.progressConfirm).visibility = ProgressBar.GONE
                findViewById<TextViewCustom>(ViewIds.tvConfirmBtn).apply {
                    setBackgroundResource(com.talsazo.kha.R.drawable.bg_black_rad_4)
                    setBackgroundTintHex(dataManager.buttonDisableColor)
                    setTextColorRes(com.talsazo.kha.R.color.black_transparent)
                }
            }
        }
    }

    /**
     * Enabled uses the 500 shade of the semantic blue with white text; disabled uses the
     * configured disabled color with translucent black text and ignores taps.
     */
    private fun setResendButtonState(enabled: Boolean) {
        val resendButton = dialogView.findViewById<View>(ViewIds.layoutStep2)
            .findViewById<TextViewCustom>(ViewIds.tvRequestOtpBtn)
        if (enabled) {
            resendButton.setBackgroundTintHex(
                ColorPalette.getShadedHex(
                    dataManager.getSemanticColor(SemanticColor.BLUE),
                    ColorShade.SHADE_500
                )

            )
            resendButton.setTextColorRes(com.talsazo.kha.R.color.white)
            resendButton.isClickable = true
        } else {
            resendButton.apply {
                setBackgroundTintHex(dataManager.buttonDisableColor)
                setTextColorRes(com.talsazo.kha.R.color.black_transparent)
                isClickable = false
            }
        }
    }

    /**
     * Applies the server's OTP button state. The confirm button follows is_active_otp and shows
     * progress only when the checkpoint has an end time. Resend stays disabled until
     * datetime_resend_otp, e.g. 60 seconds away gives a 60000 ms timer that re-enables it on
     * finish. A past or missing resend time enables it immediately.
     */
    fun setOtpButtonStatus(otpStatus: ButtonOTPStatus) {
        Logger.log("--------------------------------------- datetimeRequestOTP ${otpStatus.datetime_resend_otp}")
        Logger.log("--------------------------------------  isActiveOTP ${otpStatus.is_active_otp}")

        setConfirmButtonState(otpStatus.is_active_otp, checkpoint?.datetime_end != null)

        // Any earlier resend timer is dropped so an older resend time cannot re-enable the button
        // at the wrong moment.
        resendTimer?.cancel()
        resendTimer = null

        if (otpStatus.datetime_resend_otp != null) {
            val resendSeconds = DateTimeHelper.secondsUntil(otpStatus.datetime_resend_otp!!)
            if (resendSeconds > 0) {
                setResendButtonState(false)
                resendTimer = object : CountDownTimer(resendSeconds * 1000L, 1000) {
                    override fun onTick(millisUntilFinished: Long) {}
                    override fun onFinish() {
                        setResendButtonState(true)
                    }
                }.also { it.start() }
            } else {
                setResendButtonState(true)
            }
        } else {
            setResendButtonState(true)
        }
    }

    /**
     * Stops and clears all three timers; every exit path (dismiss, finish, back, view changes to
     * success or restart) goes through here.
     */
    private fun cancelTimers() {
        confirmTimer?.cancel()
        confirmTimer = null
        failTimer?.cancel()
        failTimer = null
        resendTimer?.cancel()
        resendTimer = null
    }

    /**
     * Shows the loading state, then sends either the status code (when otp is null) or the typed
     * OTP, never both. Status codes sent from this class include -9 for auto-logout expiry, -5 for
     * timeout and 30 for random-check confirmation.
     */
    private fun sendOtpValidation(status: Int, otp: String?) {
        showLoading()
        if (otp == null) {
            listener.sendValidate(identifyStatus.id, checkpoint!!.id, null, SendValidateStatus(status), identifyType)
        } else {
            listener.sendValidate(identifyStatus.id, checkpoint!!.id, SendValidateOTP(otp), null, identifyType)
        }
        val otpInput = dialogView.findViewById<View>(ViewIds.layoutStep2).findViewById<EditTextCustom>(ViewIds.edtOTPField)
        // The keyboard is hidden through the OTP field even when step 2 is not visible.
        KeyboardUtils.hideKeyboard(context, otpInput)
    }

    /**
     * Leaves the button row's visibility alone; showLoading makes it invisible, so each view sets
     * the row's visibility for itself.
     */
    fun showContent() {
        dialogView.apply {
            findViewById<ScrollViewCustom>(ViewIds.scrollContent).visibility = View.VISIBLE
            findViewById<ProgressBar>(ViewIds.progressLoading).visibility = ProgressBar.GONE
        }
    }

    /**
     * Applies a validation result. It stores the new status and re-finds the current checkpoint by
     * id in the new list, so a missing id leaves checkpoint null and matches no branch. Random
     * checks (1) fail when locked, succeed on overall status 30, else finish. OTP checks (0) use
     * the checkpoint status: 30 success, -5 failure, otherwise the OTP view stays with refreshed
     * warning and buttons. Photo checks (2) show failure on -5, else finish.
     */
    fun setAfterValidate(identifyStatus: IdentifyStatus) {
        Logger.log("----------------------------------- setAfterValidate")

        this.identifyStatus = identifyStatus
        this.checkpoint = identifyStatus.checkpoint_list.find { it.id == checkpoint?.id }

        Logger.log("----------------------------------- setAfterValidate mIdentifyStatus$identifyStatus")
        Logger.log("----------------------------------- setAfterValidate nowCheckpoint$checkpoint")

        when (checkpoint?.method) {
            1 -> {
                if (identifyStatus.is_locked == true) {
                    setViewResultFail(checkpoint?.attempt ?: 0, true)
                } else {
                    if (identifyStatus.status == 30) {
                        setViewResultSuccess()
                    } else {
                        dismissAndFinish()
                    }
                }
            }

            0 -> {
                when (checkpoint?.status) {
                    30 -> setViewResultSuccess()
                    -5 -> setViewResultFail(checkpoint?.attempt ?: 0, true)
                    else -> {
                        // In this branch the OTP view and its confirm countdown from setViewOtp
                        // stay in place; only the attempt warning and button states are refreshed.
                        setViewOtpWarningText(null)
                        setOtpButtonStatus(
                            ButtonOTPStatus(
                                checkpoint?.datetime_resend_otp,
                                checkpoint?.is_active_otp
                            )
                        )
                    }
                }
            }

            2 -> {
                when (checkpoint?.status) {
                    -5 -> {
                        // Shown explicitly because the photo flow dismissed the dialog before
                        // opening the camera activity.
                        dialog.show()
                        setViewResultFail(checkpoint?.attempt ?: 0, true)
                    }
                    else -> dismissAndFinish()
                }
            }
        }

        // Hides the spinner that sendOtpValidation showed, in every branch including when no
        // method matched.
        showContent()
    }

    /**
     * Sets up the window once: no title bar, translucent status and navigation bars, transparent
     * background, then the content view. Non-cancelable means back and outside touches never
     * dismiss it on their own; each view's key listener handles back instead.
     */
    fun initWindow() {
        dialog.apply {
            window!!.requestFeature(Window.FEATURE_NO_TITLE)
            window!!.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
            window!!.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(dialogView)
            setCancelable(false)
        }
    }

    /**
     * Updates the flag later reported through onValidateDone.
     */
    fun setAutoLogout(isAutoLogout: Boolean?) {
        this.isAutoLogout = isAutoLogout
    }

    /**
     * Entry point for an active checkpoint. A locked status shows the failure view without
     * buttons; otherwise method 1 shows the random check, 0 the OTP entry and 2 the photo prompt.
     * Any other method leaves whatever view content was there before. The width is fitted before
     * showing.
     */
    fun showDialog(checkpoint: Checkpoint, userSendMethod: Int, otpStatus: ButtonOTPStatus) {
        Logger.log("--------------------- showDialog -------------- mCheckPoint $checkpoint")
        Logger.log("--------------------- showDialog -------------- userSendMethod $userSendMethod")

        this.checkpoint = checkpoint
        if (identifyStatus.is_locked == true) {
            Logger.log("----------------------------------- mIdentifyStatus.is_locked setViewResultFail")
            setViewResultFail(checkpoint.attempt ?: 0, false)
        } else {
            when (checkpoint.method) {
                1 -> {
                    Logger.log("----------------------------------- method IDEN_METHOD_RANDOM setViewRandom")
                    setViewRandom()
                }

                0 -> {
                    Logger.log("----------------------------------- method IDEN_METHOD_OTP setViewOTP")
                    setViewOtp(otpStatus, userSendMethod)
                }

                2 -> {
                    Logger.log("----------------------------------- method IDEN_METHOD_PHOTO setActivityPhoto")
                    setViewPreparePhoto(null)
                }
            }
        }

        showContent()
        DialogUtil.fitWidth(dialog)
        dialog.show()
    }

    /**
     * INVISIBLE keeps the content and button row taking up space, so the dialog keeps its size
     * while the spinner shows. It also calls show, so it re-opens the dialog if it had been
     * dismissed.
     */
    fun showLoading() {
        dialogView.apply {
            findViewById<ScrollViewCustom>(ViewIds.scrollContent).visibility = View.INVISIBLE
            findViewById<LinearLayout>(ViewIds.layoutButton).visibility = LinearLayout.INVISIBLE
            findViewById<ProgressBar>(ViewIds.progressLoading).visibility = ProgressBar.VISIBLE
        }
        DialogUtil.fitWidth(dialog)
        dialog.show()
    }

    /**
     * Unlike showLoading, it collapses the content and button row with GONE and skips fitWidth, so
     * only the spinner takes space.
     */
    fun showLoadingOnly() {
        dialogView.apply {
            findViewById<ScrollViewCustom>(ViewIds.scrollContent).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.layoutButton).visibility = LinearLayout.GONE
            findViewById<ProgressBar>(ViewIds.progressLoading).visibility = ProgressBar.VISIBLE
        }
        dialog.show()
    }

    /**
     * Shows the failure view with buttons only when the given status is locked; otherwise it just
     * stores the status and restores the content view without showing the dialog. The checkpoint
     * is not changed.
     */
    fun showLockDialog(identifyStatus: IdentifyStatus, attempt: Int) {
        Logger.log("--------------------- showLockDialog -------------- mIdentifyStatus $identifyStatus")

        this.identifyStatus = identifyStatus
        if (identifyStatus.is_locked == true) {
            setViewResultFail(attempt, true)
            DialogUtil.fitWidth(dialog)
            dialog.show()
        }
        showContent()
        Logger.log("----------------------------------- showwwwwwwwwwwwwwwwwwww showLockDialog")
    }

    /**
     * Stores the checkpoint, then shows either the failure view (locked) or the prepare-OTP view
     * for the given send method.
     */
    fun showPrepareOtpDialog(checkpoint: Checkpoint, userSendMethod: Int) {
        Logger.log("--------------------- showPrepareOTPDialog -------------- mCheckPoint $checkpoint")

        this.checkpoint = checkpoint
        if (identifyStatus.is_locked == true) {
            setViewResultFail(checkpoint.attempt ?: 0, true)
        } else {
            setViewPrepareOtp(userSendMethod)
        }
        showContent()
        DialogUtil.fitWidth(dialog)
        dialog.show()
        Logger.log("----------------------------------- showwwwwwwwwwwwwwwwwwww showPrepareOTPDialog")
    }

    /**
     * The lock check reads the stored identifyStatus, not the parameter; the parameter is only
     * handed to the photo view for its auto-logout flag.
     */
    fun showPreparePhotoDialog(checkpoint: Checkpoint, identifyStatus: IdentifyStatus?) {
        Logger.log("--------------------- showPreparePhotoDialog -------------- mCheckPoint $checkpoint")

        this.checkpoint = checkpoint
        if (this.identifyStatus.is_locked == true) {
            setViewResultFail(checkpoint.attempt ?: 0, true)
        } else {
            setViewPreparePhoto(identifyStatus)
        }
        showContent()
        DialogUtil.fitWidth(dialog)
        dialog.show()
        Logger.log("----------------------------------- showwwwwwwwwwwwwwwwwwww showPreparePhotoDialog")
    }

    /**
     * Closes without telling the listener; callers that need a result call a listener method
     * themselves.
     */
    fun dismissDialog() {
        Logger.log("----------------------------------- dialogDismiss2")
        cancelTimers()
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Closes the dialog and always reports completion with the current identifyType and
     * isAutoLogout, even if the dialog was already hidden.
     */
    fun dismissAndFinish() {
        Logger.log("----------------------------------- dialogDismiss")
        cancelTimers()
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        listener.onValidateDone(identifyType, isAutoLogout == true)
    }

    companion object {}
}
