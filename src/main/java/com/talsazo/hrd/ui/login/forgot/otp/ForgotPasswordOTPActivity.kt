/*
 * Shows the six-box one-time-code screen of the forgot-password flow, as the view half of an MVP
 * pair with ForgotPasswordOTPPresenter. onCreate injects the presenter and attaches this activity.
 * It then reads the launch extras (masked account text, reference id and code type), runs a fixed
 * sequence of presenter set-up steps and starts the resend countdown. The presenter answers
 * through the view callbacks here, which recolour, relabel and wire the six fields. The entered
 * digits are joined and sent with the current reference id to checkOtp, and a checked code opens
 * ResetPasswordActivity.
 */
package com.talsazo.hrd.ui.login.forgot.otp

import android.app.Activity
import android.content.Intent
import com.talsazo.hrd.ui.login.reset.ResetPasswordActivity
import android.graphics.Paint
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.loadViewBackground
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.KeyboardUtils
import com.talsazo.kha.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_forgot_password_otp.*
import logging.Logger

/**
 * Keeps its flow state in three plain fields and two lateinit ones. dataManager and progressDialog
 * must be assigned through attachDataManager and initProgressDialog before any method that reads
 * them, or Kotlin throws UninitializedPropertyAccessException.
 */
class ForgotPasswordOTPActivity : BaseMvpActivity(), ForgotPasswordOTPView {

    /**
     * Filled by activityComponent.inject in onCreate, so it cannot be used before that call.
     */
    @Inject lateinit var presenter: ForgotPasswordOTPPresenter

    private lateinit var dataManager: DataManager
    private lateinit var progressDialog: ProgressDialog
    /**
     * Masked account text that updateViewForType puts into the suggestion line; empty when the
     * extra is absent.
     */
    private var usernameOrEmailHide = ""
    /**
     * Starts as the launch extra and is replaced by showMessage; each checkOtp and resendOtp call
     * sends the value current at click time.
     */
    private var referenceId = ""
    /**
     * Chooses the e-mail (1) or SMS (2) wording and icon. readExtras overwrites this default with
     * Bundle.getInt, which gives 0 when the key is missing, and then neither branch of
     * updateViewForType runs.
     */
    private var otpType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must precede attachView and loadInitialData, which both use the presenter;
        // extras are read first so that otpType, referenceId and the masked text are set before
        // any set-up step reads them.
        activityComponent.inject(this)
        presenter.attachView(this)
        readExtras()
        loadInitialData()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Hides the soft keyboard through layoutBG before the presenter is detached.
        KeyboardUtils.hideKeyboard(this,layoutBG)
        presenter.detachView()
    }

    fun loadInitialData() {
        // The presenter steps run in this order. bindResendAction comes last and reads the
        // lateinit dataManager, so attachDataManager has to have run by then.
        presenter.bindData()
        presenter.loadTexts()
        presenter.initProgressDialog()
        presenter.loadBackground()
        presenter.updateViewForType()
        presenter.setupListeners()
        bindResendAction()
    }

    override fun showLoading() {
        progressDialog.show()
    }

    override fun hideLoading() {
        progressDialog.dismiss()
    }

    override fun showProgress(status: Int) {
        // Passes the status code to ServiceResult.onAlertError together with the presenter's
        // dataManager, not this activity's field.
        ServiceResult.onAlertError(this@ForgotPasswordOTPActivity, status, presenter.dataManager)
    }

    override fun showError(error: Throwable) {
        // When the throwable has no message, calling toString on the null message yields the text
        // "null" for both the log and the toast.
        Logger.e(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this@ForgotPasswordOTPActivity, error)
    }

    override fun showMessage(referenceId: String) {
        // The new id is stored first, so the next verify or resend click uses it; the countdown
        // then starts over with the resend link disabled.
        this.referenceId = referenceId
        bindResendAction()
    }

    /** A checked OTP opens the new-password screen of the OTP flow (type 1) with it. */
    override fun showPasswordReset(referenceId: String, otp: String) {
        // This activity is not finished, so returning from the reset screen comes back to the
        // filled boxes.
        startActivity(
            Intent(this, ResetPasswordActivity::class.java)
                .putExtra("EXTRAS_OTP", otp)
                .putExtra("EXTRAS_REFERNCE_ID", referenceId)
                .putExtra("EXTRAS_TYPE", 1)
        )
    }

    override fun initProgressDialog() {
        progressDialog = ProgressDialog(this)
    }

    /**
     * Only reloads layoutBG with the login background from dataManager; no screen change happens
     * here.
     */
    override fun navigateToLogin() {
        layoutBG.loadViewBackground(dataManager.loginBackground)
    }

    fun readExtras() {
        // Nothing is read when the intent has no extras, so the fields keep their defaults,
        // including otpType 1.
        intent.extras?.let { bundle ->
            val usernameOrEmail = bundle.getString(EXTRAS_USERNAME_OR_EMAIL) ?: ""
            usernameOrEmailHide = bundle.getString(EXTRAS_USERNAME_OR_EMAIL_HIDE) ?: ""
            referenceId = bundle.getString(EXTRAS_REFERENCE_ID) ?: ""
            otpType = bundle.getInt(EXTRAS_TYPE)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_forgot_password_otp
    }

    /**
     * The field is assigned first because every following line reads it. The texts, icon, boxes
     * and next button take hex colours from dataManager, while the back button always uses the
     * fixed grey and white resources.
     */
    override fun attachDataManager(mDataManager: DataManager) {
        this.dataManager = mDataManager
        tvTitle.setTextColorHex(dataManager.loginTextColor)
        tvSuggest.setTextColorHex(dataManager.loginTextColor)
        imgType.setImageTintHex(dataManager.loginButtonColor)
        btnNext.setBackgroundTintHex(dataManager.loginButtonColor)
        btnNext.setTextColorHex(dataManager.loginButtonTextColor)
        btnBack.setBackgroundTintRes(R.color.gray68)
        btnBack.setTextColorRes(R.color.white)
        tvRessend.setTextColorHex(dataManager.loginTextColor)
        btnResend.setTextColorHex(dataManager.loginTextColor)
        tvSuggest2.setTextColorHex(dataManager.loginTextColor)
        edtOTP1.setTextColorHex(dataManager.loginTextColor)
        edtOTP1.setBackgroundTintHex(dataManager.loginTextColor)
        edtOTP2.setTextColorHex(dataManager.loginTextColor)
        edtOTP2.setBackgroundTintHex(dataManager.loginTextColor)
        edtOTP3.setTextColorHex(dataManager.loginTextColor)
        edtOTP3.setBackgroundTintHex(dataManager.loginTextColor)
        edtOTP4.setTextColorHex(dataManager.loginTextColor)
        edtOTP4.setBackgroundTintHex(dataManager.loginTextColor)
        edtOTP5.setTextColorHex(dataManager.loginTextColor)
        edtOTP5.setBackgroundTintHex(dataManager.loginTextColor)
        edtOTP6.setTextColorHex(dataManager.loginTextColor)
        edtOTP6.setBackgroundTintHex(dataManager.loginTextColor)
    }

    /**
     * Marks all six boxes red in text and tint. They stay red until backspace is pressed in the
     * sixth box, whose listener in showOtpError sets them back to black.
     */
    override fun onResendSuccess() {
        edtOTP1.setBackgroundTintRes(R.color.red)
        edtOTP1.setTextColorRes(R.color.red)
        edtOTP2.setBackgroundTintRes(R.color.red)
        edtOTP2.setTextColorRes(R.color.red)
        edtOTP3.setBackgroundTintRes(R.color.red)
        edtOTP3.setTextColorRes(R.color.red)
        edtOTP4.setBackgroundTintRes(R.color.red)
        edtOTP4.setTextColorRes(R.color.red)
        edtOTP5.setBackgroundTintRes(R.color.red)
        edtOTP5.setTextColorRes(R.color.red)
        edtOTP6.setBackgroundTintRes(R.color.red)
        edtOTP6.setTextColorRes(R.color.red)
    }

    /**
     * Replaces the header, hint, resend caption and both button labels with the general
     * forgot-password wording from the dictionary.
     */
    override fun onVerifySuccess() {
        tvTitle.text = dataManager.getDict("forgot_password")
        tvSuggest.text = dataManager.getDict("forgot_password_suggest")
        tvRessend.text = dataManager.getDict("dont_recieve_code")
        btnNext.text = dataManager.getDict("verify")
        btnBack.text = dataManager.getDict("back")
    }

    /**
     * With otpType 2, the SMS title and icon are used, and the masked text fills the format
     * placeholder of the SMS suggestion. tvSuggest2 is set for every type, including 0.
     */
    override fun updateViewForType() {
        if (otpType == 1) {
            tvTitle.text = dataManager.getDict("check_your_email")
            tvSuggest.text = String.format(dataManager.getDict("forgot_password_email_verify_suggest"),usernameOrEmailHide)
            imgType.setImageResource(R.drawable.ic_mail)
        }
        else if (otpType == 2) {
            tvTitle.text = dataManager.getDict("check_your_sms")
            tvSuggest.text = String.format(dataManager.getDict("forgot_password_sms_verify_suggest"),usernameOrEmailHide)
            imgType.setImageResource(R.drawable.ic_sms)
        }
        tvSuggest2.text = dataManager.getDict("enter_code_verify_account")
    }

    /**
     * Puts focus in the first box and wires all input handling: the key listeners that move
     * between the six boxes, the next, back and resend clicks, and the focus listeners.
     */
    override fun showOtpError() {
        edtOTP1.requestFocus()
        // Backspace on an empty field moves back; any other key on a filled field moves forward
        edtOTP1.setOnKeyListener { v, keyCode, event ->
            return@setOnKeyListener if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                // The first box has no box before it, so backspace while it is empty just keeps
                // focus here.
                if (edtOTP1.text.toString().isEmpty()) {
                    edtOTP1.requestFocus()
                }
                false
            } else {
                // The key listener runs before the EditText applies the key, so it sees the text
                // as it was before the press. Typing 7 into an empty box: on key down the box is
                // still empty and focus stays; on key up the text is 7, and key up falls into this
                // branch, so focus moves to the next box.
                if (edtOTP1.text.toString().isNotEmpty()) {
                    edtOTP2.requestFocus()
                }
                false
            }
        }
        edtOTP2.setOnKeyListener { v, keyCode, event ->
            return@setOnKeyListener if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                if (edtOTP2.text.toString().isEmpty()) {
                    // Clears the previous box and moves focus there, so a single backspace from an
                    // empty box removes the digit before it.
                    edtOTP1.setText("")
                    edtOTP1.requestFocus()
                }
                false
            } else {
                if (edtOTP2.text.toString().isNotEmpty()) {
                    edtOTP3.requestFocus()
                }
                false
            }
        }
        edtOTP3.setOnKeyListener { v, keyCode, event ->
            return@setOnKeyListener if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                if (edtOTP3.text.toString().isEmpty()) {
                    edtOTP2.setText("")
                    edtOTP2.requestFocus()
                }
                false
            } else {
                if (edtOTP3.text.toString().isNotEmpty()) {
                    edtOTP4.requestFocus()
                }
                false
            }
        }
        edtOTP4.setOnKeyListener { v, keyCode, event ->
            return@setOnKeyListener if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                if (edtOTP4.text.toString().isEmpty()) {
                    edtOTP3.setText("")
                    edtOTP3.requestFocus()
                }
                false
            } else {
                if (edtOTP4.text.toString().isNotEmpty()) {
                    edtOTP5.requestFocus()
                }
                false
            }
        }
        edtOTP5.setOnKeyListener { v, keyCode, event ->
            return@setOnKeyListener if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                if (edtOTP5.text.toString().isEmpty()) {
                    edtOTP4.setText("")
                    edtOTP4.requestFocus()
                }
                false
            } else {
                if (edtOTP5.text.toString().isNotEmpty()) {
                    edtOTP6.requestFocus()
                }
                false
            }
        }
        // Backspace on the last field also resets the error colouring
        edtOTP6.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                // The colour reset happens on every backspace key-down in this box, whether or not
                // the box is empty.
                edtOTP1.setTextColorRes(R.color.black)
                edtOTP1.setBackgroundTintRes(R.color.black)
                edtOTP2.setTextColorRes(R.color.black)
                edtOTP2.setBackgroundTintRes(R.color.black)
                edtOTP3.setTextColorRes(R.color.black)
                edtOTP3.setBackgroundTintRes(R.color.black)
                edtOTP4.setTextColorRes(R.color.black)
                edtOTP4.setBackgroundTintRes(R.color.black)
                edtOTP5.setTextColorRes(R.color.black)
                edtOTP5.setBackgroundTintRes(R.color.black)
                edtOTP6.setTextColorRes(R.color.black)
                edtOTP6.setBackgroundTintRes(R.color.black)
                if (edtOTP6.text.toString().isEmpty()) {
                    edtOTP5.setText("")
                    edtOTP5.requestFocus()
                }
            }
            // Returns false for all events, so the EditText still carries out the deletion or the
            // typing.
            false
        }
        btnNext.setOnClickListener {
            val otp1 = edtOTP1.text.toString()
            val otp2 = edtOTP2.text.toString()
            val otp3 = edtOTP3.text.toString()
            val otp4 = edtOTP4.text.toString()
            val otp5 = edtOTP5.text.toString()
            val otp6 = edtOTP6.text.toString()
            // Nothing is sent unless all six boxes hold text. Boxes 1 to 6 holding 1, 2, 3, 4, 5
            // and 6 give the code 123456.
            if (otp1.isNotEmpty() && otp2.isNotEmpty() && otp3.isNotEmpty() && otp4.isNotEmpty() && otp5.isNotEmpty() && otp6.isNotEmpty()) {
                val otp = otp1+otp2+otp3+otp4+otp5+otp6
                presenter.checkOtp(referenceId, otp)
            }
        }
        btnBack.setOnClickListener {
            onBackPressed()
        }
        btnResend.setOnClickListener {
            // Sends referenceId as it is at click time, which may be a value set by showMessage.
            presenter.resendOtp(referenceId)
        }
        // Any box that gains focus hands it to the first empty box, so digits fill from left to
        // right even when the user taps a later box.
        edtOTP1.setOnFocusChangeListener { v, hasFocus->
            if (hasFocus) {
                focusFirstEmptyOtp()
            }
        }
        edtOTP2.setOnFocusChangeListener { v, hasFocus->
            if (hasFocus) {
                focusFirstEmptyOtp()
            }
        }
        edtOTP3.setOnFocusChangeListener { v, hasFocus->
            if (hasFocus) {
                focusFirstEmptyOtp()
            }
        }
        edtOTP4.setOnFocusChangeListener { v, hasFocus->
            if (hasFocus) {
                focusFirstEmptyOtp()
            }
        }
        edtOTP5.setOnFocusChangeListener { v, hasFocus->
            if (hasFocus) {
                focusFirstEmptyOtp()
            }
        }
        edtOTP6.setOnFocusChangeListener { v, hasFocus->
            if (hasFocus) {
                focusFirstEmptyOtp()
            }
        }
    }

    /**
     * The home button triggers back navigation, and the item is still passed to the superclass,
     * whose result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun bindResendAction() {
        // Disables the link, then lets DateTimeHelper run a countdown on btnResend with
        // dataManager; the callback enables the link again when the countdown finishes.
        setResendEnabled(false)
        DateTimeHelper.startResendCountdown(dataManager, btnResend, countdownFinish = {
            setResendEnabled(true)
        })
    }

    private fun setResendEnabled(enabled: Boolean) {
        // OR-ing the underline flag leaves the other paint flags as they are, and repeating it
        // changes nothing.
        btnResend.paintFlags = btnResend.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        if (enabled) {
            btnResend.setTextColorRes(R.color.black)
            // Only the enabled state sets the label; the disabled state keeps whatever text
            // btnResend already shows.
            btnResend.text = dataManager.getDict("resend")
            btnResend.isEnabled = true
        } else {
            btnResend.setTextColorRes(R.color.gray_medium)
            btnResend.isEnabled = false
        }
    }

    private fun focusFirstEmptyOtp() {
        // Boxes 1 to 6 are checked in order: with boxes 1 and 2 filled and box 3 empty, focus goes
        // to box 3. When all six are full, the last box keeps focus.
        if (edtOTP1.text.toString().isEmpty()) {
            edtOTP1.requestFocus()
        }
        else if (edtOTP2.text.toString().isEmpty()) {
            edtOTP2.requestFocus()
        }
        else if (edtOTP3.text.toString().isEmpty()) {
            edtOTP3.requestFocus()
        }
        else if (edtOTP4.text.toString().isEmpty()) {
            edtOTP4.requestFocus()
        }
        else if (edtOTP5.text.toString().isEmpty()) {
            edtOTP5.requestFocus()
        }
        else if (edtOTP6.text.toString().isEmpty()) {
            edtOTP6.requestFocus()
        }
        else {
            edtOTP6.requestFocus()
        }
    }

    /**
     * The extra keys are private, so launch is the way to open this screen with the extras that
     * readExtras expects.
     */
    companion object {
        private const val EXTRAS_USERNAME_OR_EMAIL = "EXTRAS_USERNAME_OR_EMAIL"
        private const val EXTRAS_USERNAME_OR_EMAIL_HIDE = "EXTRAS_USERNAME_OR_EMAIL_HIDE"
        private const val EXTRAS_REFERENCE_ID = "EXTRAS_REFERENCE_ID"
        private const val EXTRAS_TYPE = "EXTRAS_TYPE"

        /**
         * type is read back as otpType: 1 selects the e-mail wording and 2 the SMS wording.
         */
        fun launch(activity: Activity, usernameOrEmail: String, usernameOrEmailHide: String, referenceId: String, type: Int) {
            val intent = Intent(activity, ForgotPasswordOTPActivity::class.java).apply {
                putExtra(EXTRAS_USERNAME_OR_EMAIL, usernameOrEmail)
                putExtra(EXTRAS_USERNAME_OR_EMAIL_HIDE, usernameOrEmailHide)
                putExtra(EXTRAS_REFERENCE_ID, referenceId)
                putExtra(EXTRAS_TYPE, type)
            }
            activity.startActivity(intent)
        }
    }
}
