/*
 * Runs the screen where a user enters a six-digit code, one digit per box, to go on with a
 * password reset after asking for it by email or SMS. onCreate injects and attaches the presenter,
 * reads the username, masked username, reference id and type from the intent, then loadData has
 * the presenter drive setup through the view methods overridden here. attachDataManager stores the
 * DataManager that the text, color and resend-button methods all read, so it must run before them.
 * The reference id is shared state: it comes from the intent, is replaced by showMessage, and is
 * sent with each check and resend. Key and focus listeners keep digits going into the boxes in
 * order, and the resend button stays disabled until a countdown ends.
 */
package com.talsazo.hrd.ui.login.forgot.otp

import android.app.Activity
import android.content.Intent
import com.talsazo.hrd.ui.login.reset.NewResetPasswordActivity
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.DialogProgressCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.loadViewBackground
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.ChatItemActions
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R
import javax.inject.Inject
import timber.log.Timber

class NewForgotPasswordOTPActivity :
    BaseMvpActivity(),
    ForgotPasswordOTPView {
    /**
     * Injected in onCreate by activityComponent.inject; this must happen before attachView, or the
     * lateinit access throws.
     */
    @Inject lateinit var presenter: ForgotPasswordOTPPresenter

    /**
     * Created only by initProgressDialog; calling showLoading or hideLoading before that throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var progressDialog: DialogProgressCustom

    /**
     * Set only by attachDataManager; every method that reads it for texts, colors or the resend
     * button needs that call to come first.
     */
    private lateinit var dataManager: DataManager

    /**
     * Masked username or address from the intent, put into the email or SMS suggestion by
     * updateViewForType; stays empty when the extra is missing.
     */
    private var usernameOrEmailHide: String = ""

    /**
     * Starts as the intent's reference id, is replaced by showMessage, and is sent with both
     * checkOtp and resendOtp.
     */
    private var referenceId: String = ""

    /**
     * Channel of the code: 1 shows the email texts and icon, 2 the SMS ones. readIntentExtras
     * overwrites this default, and Bundle.getInt gives 0 for a missing key, which leaves the title
     * and icon unset.
     */
    private var type: Int = 1

    override fun getLayoutResId(): Int = R.layout.activity_new_forgot_password_otp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes before attachView because the presenter is lateinit. The extras are read
        // before loadData because updateViewForType reads type and usernameOrEmailHide.
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases what ChatItemActions holds for the background layout, then detaches the
        // presenter from this view.
        ChatItemActions.releaseResources(this, findViewById<RelativeLayout>(ViewIds.layoutBG))
        presenter.detachView()
    }

    /**
     * Stores the DataManager and paints the screen with its login colors. The error banner does
     * not follow these colors: it has a fixed red background and a white icon and text.
     */
    override fun attachDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        findViewById<TextViewCustom>(ViewIds.tvOtpTitle).setTextColorHex(dataManager.getLoginTextColor())
        findViewById<TextViewCustom>(ViewIds.tvSuggest).setTextColorHex(dataManager.getLoginTextColor())
        findViewById<TextViewCustom>(ViewIds.tvSuggest2).setTextColorHex(dataManager.getLoginTextColor())
        findViewById<ButtonCustom>(ViewIds.btnNext).setBackgroundTintHex(dataManager.getLoginButtonColor())
        findViewById<ButtonCustom>(ViewIds.btnNext).setTextColorHex(dataManager.getLoginButtonTextColor())
        findViewById<TextViewCustom>(ViewIds.tvRessend).setTextColorRes(R.color.gray)
        findViewById<TextViewCustom>(ViewIds.btnResend).setTextColorHex(dataManager.getLoginTextColor())
        findViewById<LinearLayout>(ViewIds.layoutError).setBackgroundTintHex("#F9320C")
        findViewById<ImageView>(ViewIds.imgError).setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN)
        findViewById<TextViewCustom>(ViewIds.tvError).setTextColorRes(R.color.white)
        findViewById<TextViewCustom>(ViewIds.tvFillOTP).setTextColorHex(dataManager.getProgressCanceledColor())
        findViewById<TextViewCustom>(ViewIds.tvCredit).setTextColorHex(dataManager.getLoginTextColor())
        findViewById<ImageView>(ViewIds.imgCredit).setImageTintHex(dataManager.getLoginTextColor())
    }

    /**
     * Logs the message and shows it as a toast, then hands the throwable to ServiceResult for its
     * own handling.
     */
    override fun showError(error: Throwable) {
        Timber.e(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showProgress(progress: Int) {
        // Passes the progress code to ServiceResult together with the presenter's DataManager
        // rather than the field set here.
        ServiceResult.onAlertError(this, progress, presenter.getDataManager())
    }

    override fun showLoading() {
        progressDialog.show()
    }

    override fun hideLoading() {
        progressDialog.dismiss()
    }

    override fun initProgressDialog() {
        progressDialog = DialogProgressCustom(this)
    }

    /**
     * The type picks the title, the suggestion format and the icon. For example, type 2 formats
     * the SMS suggestion with the masked value and shows ic_sms tinted with the login button
     * color. The second suggestion, the resend label and the gray box strokes are set whatever the
     * type.
     */
    override fun updateViewForType() {
        if (type == 1) {
            findViewById<TextViewCustom>(ViewIds.tvOtpTitle).text = dataManager.getDict("check_your_email")
            findViewById<TextViewCustom>(ViewIds.tvSuggest).text =
                String.format(
                    dataManager.getDict("forgot_password_email_verify_suggest"),
                    usernameOrEmailHide,
                )
            findViewById<ImageView>(ViewIds.imgIcon).setImageFromResource(R.drawable.ic_mail)
            findViewById<ImageView>(ViewIds.imgIcon).setImageTintHex(dataManager.getLoginButtonColor())
        } else if (type == 2) {
            findViewById<TextViewCustom>(ViewIds.tvOtpTitle).text = dataManager.getDict("check_your_sms")
            findViewById<TextViewCustom>(ViewIds.tvSuggest).text =
                String.format(
                    dataManager.getDict("forgot_password_sms_verify_suggest"),
                    usernameOrEmailHide,
                )
            findViewById<ImageView>(ViewIds.imgIcon).setImageFromResource(R.drawable.ic_sms)
            findViewById<ImageView>(ViewIds.imgIcon).setImageTintHex(dataManager.getLoginButtonColor())
        }
        findViewById<TextViewCustom>(ViewIds.tvSuggest2).text = dataManager.getDict("enter_code_verify_account")
        findViewById<TextViewCustom>(ViewIds.btnResend).text = dataManager.getDict("resend")
        findViewById<EditTextCustom>(ViewIds.edtOTP1).setStrokeRes(2, R.color.gray)
        findViewById<EditTextCustom>(ViewIds.edtOTP2).setStrokeRes(2, R.color.gray)
        findViewById<EditTextCustom>(ViewIds.edtOTP3).setStrokeRes(2, R.color.gray)
        findViewById<EditTextCustom>(ViewIds.edtOTP4).setStrokeRes(2, R.color.gray)
        findViewById<EditTextCustom>(ViewIds.edtOTP5).setStrokeRes(2, R.color.gray)
        findViewById<EditTextCustom>(ViewIds.edtOTP6).setStrokeRes(2, R.color.gray)
    }

    override fun navigateToLogin() {
        // Only loads the login background onto the root layout; it does not leave this screen.
        findViewById<RelativeLayout>(ViewIds.layoutBG).loadViewBackground(dataManager.getLoginBackground())
    }

    /**
     * Wires all input handling: key listeners move focus between boxes, focus listeners redirect
     * focus, and the next, resend and back controls get their click handlers.
     */
    override fun showOtpError() {
        findViewById<EditTextCustom>(ViewIds.edtOTP1).requestFocus()
        // A delete press in an empty first box keeps focus there, since no box comes before it.
        // Any other key event while the box holds text moves focus to box two. Returning false
        // lets the box still handle the key itself.
        findViewById<EditTextCustom>(ViewIds.edtOTP1).setOnKeyListener { view, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                if (findViewById<EditTextCustom>(ViewIds.edtOTP1).text.toString().isEmpty()) {
                    findViewById<EditTextCustom>(ViewIds.edtOTP1).requestFocus()
                }
            } else {
                if (findViewById<EditTextCustom>(ViewIds.edtOTP1).text.toString().isNotEmpty()) {
                    findViewById<EditTextCustom>(ViewIds.edtOTP2).requestFocus()
                }
            }
            return@setOnKeyListener false
        }
        // Boxes two to five share one pattern. A delete press in an empty box clears the previous
        // box and focuses it, so one delete undoes the last digit typed. Otherwise a filled box
        // passes focus on to the next one.
        findViewById<EditTextCustom>(ViewIds.edtOTP2).setOnKeyListener { view, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                if (findViewById<EditTextCustom>(ViewIds.edtOTP2).text.toString().isEmpty()) {
                    findViewById<EditTextCustom>(ViewIds.edtOTP1).setText("")
                    findViewById<EditTextCustom>(ViewIds.edtOTP1).requestFocus()
                }
            } else {
                if (findViewById<EditTextCustom>(ViewIds.edtOTP2).text.toString().isNotEmpty()) {
                    findViewById<EditTextCustom>(ViewIds.edtOTP3).requestFocus()
                }
            }
            return@setOnKeyListener false
        }
        findViewById<EditTextCustom>(ViewIds.edtOTP3).setOnKeyListener { view, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                if (findViewById<EditTextCustom>(ViewIds.edtOTP3).text.toString().isEmpty()) {
                    findViewById<EditTextCustom>(ViewIds.edtOTP2).setText("")
                    findViewById<EditTextCustom>(ViewIds.edtOTP2).requestFocus()
                }
            } else {
                if (findViewById<EditTextCustom>(ViewIds.edtOTP3).text.toString().isNotEmpty()) {
                    findViewById<EditTextCustom>(ViewIds.edtOTP4).requestFocus()
                }
            }
            return@setOnKeyListener false
        }
        findViewById<EditTextCustom>(ViewIds.edtOTP4).setOnKeyListener { view, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                if (findViewById<EditTextCustom>(ViewIds.edtOTP4).text.toString().isEmpty()) {
                    findViewById<EditTextCustom>(ViewIds.edtOTP3).setText("")
                    findViewById<EditTextCustom>(ViewIds.edtOTP3).requestFocus()
                }
            } else {
                if (findViewById<EditTextCustom>(ViewIds.edtOTP4).text.toString().isNotEmpty()) {
                    findViewById<EditTextCustom>(ViewIds.edtOTP5).requestFocus()
                }
            }
            return@setOnKeyListener false
        }
        findViewById<EditTextCustom>(ViewIds.edtOTP5).setOnKeyListener { view, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                if (findViewById<EditTextCustom>(ViewIds.edtOTP5).text.toString().isEmpty()) {
                    findViewById<EditTextCustom>(ViewIds.edtOTP4).setText("")
                    findViewById<EditTextCustom>(ViewIds.edtOTP4).requestFocus()
                }
            } else {
                if (findViewById<EditTextCustom>(ViewIds.edtOTP5).text.toString().isNotEmpty()) {
                    findViewById<EditTextCustom>(ViewIds.edtOTP6).requestFocus()
                }
            }
            return@setOnKeyListener false
        }
        // The last box has no next box. Any delete press first resets all boxes to black, which
        // drops the red error look, and then steps back to box five if this box is empty.
        findViewById<EditTextCustom>(ViewIds.edtOTP6).setOnKeyListener { view, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                setOtpBoxesColor(R.color.black)
                if (findViewById<EditTextCustom>(ViewIds.edtOTP6).text.toString().isEmpty()) {
                    findViewById<EditTextCustom>(ViewIds.edtOTP5).setText("")
                    findViewById<EditTextCustom>(ViewIds.edtOTP5).requestFocus()
                }
            }
            return@setOnKeyListener false
        }

        // Submits only when all six boxes hold text. Boxes 1 to 6 holding 4, 8, 1, 5, 9, 2 give
        // "481592", sent with the current referenceId. If any box is empty, the click does
        // nothing.
        findViewById<ButtonCustom>(ViewIds.btnNext).setOnClickListener {
            val otp1 = findViewById<EditTextCustom>(ViewIds.edtOTP1).text.toString()
            val otp2 = findViewById<EditTextCustom>(ViewIds.edtOTP2).text.toString()
            val otp3 = findViewById<EditTextCustom>(ViewIds.edtOTP3).text.toString()
            val otp4 = findViewById<EditTextCustom>(ViewIds.edtOTP4).text.toString()
            val otp5 = findViewById<EditTextCustom>(ViewIds.edtOTP5).text.toString()
            val otp6 = findViewById<EditTextCustom>(ViewIds.edtOTP6).text.toString()

            if (otp1.isNotEmpty() && otp2.isNotEmpty() && otp3.isNotEmpty() &&
                otp4.isNotEmpty() && otp5.isNotEmpty() && otp6.isNotEmpty()
            ) {
                val otp = otp1 + otp2 + otp3 + otp4 + otp5 + otp6
                presenter.checkOtp(referenceId, otp)
            }
        }

        // Each box, on gaining focus, hands focus to the first empty box, so digits can only be
        // entered from left to right.
        findViewById<EditTextCustom>(ViewIds.edtOTP1).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                focusFirstEmptyOtpBox()
            }
        }

        findViewById<EditTextCustom>(ViewIds.edtOTP2).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                focusFirstEmptyOtpBox()
            }
        }

        findViewById<EditTextCustom>(ViewIds.edtOTP3).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                focusFirstEmptyOtpBox()
            }
        }

        findViewById<EditTextCustom>(ViewIds.edtOTP4).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                focusFirstEmptyOtpBox()
            }
        }

        findViewById<EditTextCustom>(ViewIds.edtOTP5).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                focusFirstEmptyOtpBox()
            }
        }

        findViewById<EditTextCustom>(ViewIds.edtOTP6).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                focusFirstEmptyOtpBox()
            }
        }

        // Asks for a resend for the current referenceId; showMessage, when called, stores the new
        // id and restarts the countdown.
        findViewById<TextViewCustom>(ViewIds.btnResend).setOnClickListener {
            presenter.resendOtp(referenceId)
        }

        findViewById<ImageView>(ViewIds.imgBack).setOnClickListener {
            onBackPressed()
        }
    }

    /** A checked OTP opens the new-password screen of the OTP flow (type 1) with it. */
    override fun showPasswordReset(
        referenceId: String,
        otp: String,
    ) {
        // The extra keys here are literal strings, not this class's constants, so
        // NewResetPasswordActivity must read these exact spellings.
        startActivity(
            Intent(this, NewResetPasswordActivity::class.java)
                .putExtra("EXTRAS_OTP", otp)
                .putExtra("EXTRAS_REFERNCE_ID", referenceId)
                .putExtra("EXTRAS_TYPE", 1)
        )
    }

    /**
     * Marks all boxes red and shows the error text and the fill hint. A delete press in the last
     * box is what turns the boxes black again.
     */
    override fun onResendSuccess() {
        setOtpBoxesColor(R.color.red)
        findViewById<TextViewCustom>(ViewIds.tvError).text = "Incorrect OTP code"
        findViewById<TextViewCustom>(ViewIds.tvFillOTP).visibility = View.VISIBLE
    }

    /**
     * Replaces the screen texts with dictionary entries; the title and button switch to the
     * forgot-password and verify labels.
     */
    override fun onVerifySuccess() {
        findViewById<TextViewCustom>(ViewIds.tvOtpTitle).text = dataManager.getDict("forgot_password")
        findViewById<TextViewCustom>(ViewIds.tvRessend).text = dataManager.getDict("dont_recieve_code")
        findViewById<TextViewCustom>(ViewIds.tvSuggest).text = dataManager.getDict("forgot_password_suggest")
        findViewById<ButtonCustom>(ViewIds.btnNext).text = dataManager.getDict("verify")
        findViewById<TextViewCustom>(ViewIds.tvFillOTP).text = dataManager.getDict("incorrect_verification_code")
    }

    /**
     * Keeps the new reference id for later checks and resends, and starts a fresh countdown with
     * the button disabled.
     */
    override fun showMessage(referenceId: String) {
        this.referenceId = referenceId
        setupResendButton()
    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, because a result set
        // after finishing is not delivered.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home item takes the same path as back, including RESULT_OK; the super call
        // still runs for every item.
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    fun loadData() {
        // bindData (attachDataManager) first, as in ForgotPasswordOTPActivity: loadTexts,
        // updateViewForType and setupResendButton read the lateinit dataManager it sets.
        presenter.bindData()
        presenter.setupListeners()
        presenter.loadTexts()
        presenter.initProgressDialog()
        presenter.updateViewForType()
        setupResendButton()
    }

    fun readIntentExtras() {
        // Without extras, every field keeps its default. With extras, a missing string becomes
        // empty and a missing type becomes 0.
        intent.extras?.let { extras ->
            val usernameOrEmail = extras.getString(EXTRAS_USERNAME_OR_EMAIL) ?: ""
            usernameOrEmailHide = extras.getString(EXTRAS_USERNAME_OR_EMAIL_HIDE) ?: ""
            referenceId = extras.getString(EXTRAS_REFERENCE_ID) ?: ""
            type = extras.getInt(EXTRAS_TYPE)
        }
    }

    companion object {
        private const val EXTRAS_USERNAME_OR_EMAIL = "EXTRAS_USERNAME_OR_EMAIL"
        private const val EXTRAS_USERNAME_OR_EMAIL_HIDE = "EXTRAS_USERNAME_OR_EMAIL_HIDE"
        private const val EXTRAS_REFERENCE_ID = "EXTRAS_REFERENCE_ID"
        private const val EXTRAS_TYPE = "EXTRAS_TYPE"

        /**
         * Builds the intent with the four keys that readIntentExtras reads and starts this screen.
         * The type should be 1 for email or 2 for SMS to get a matching title and icon.
         */
        fun start(
            activity: Activity,
            usernameOrEmail: String,
            usernameOrEmailHide: String,
            referenceId: String,
            type: Int,
        ) {
            val intent = Intent(activity, NewForgotPasswordOTPActivity::class.java)
            intent.putExtra(EXTRAS_USERNAME_OR_EMAIL, usernameOrEmail)
            intent.putExtra(EXTRAS_USERNAME_OR_EMAIL_HIDE, usernameOrEmailHide)
            intent.putExtra(EXTRAS_REFERENCE_ID, referenceId)
            intent.putExtra(EXTRAS_TYPE, type)
            activity.startActivity(intent)
        }
    }

    /**
     * Needs dataManager set, since both the countdown helper and updateResendButton read it.
     */
    private fun setupResendButton() {
        // Disables the button first, so it stays gray and unclickable for the whole countdown.
        updateResendButton(false)

        val btnResend = findViewById<TextViewCustom>(ViewIds.btnResend)
        // Re-enable the resend button once the countdown finishes
        DateTimeHelper.startResendCountdown(dataManager, btnResend) {
            updateResendButton(true)
        }
    }

    /**
     * The underline is set in both states. Enabling colors the button with the login button color
     * and restores the resend label; disabling turns it gray and leaves its text as it is.
     */
    private fun updateResendButton(isEnabled: Boolean) {
        findViewById<TextViewCustom>(ViewIds.btnResend).apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            if (isEnabled) {
                setTextColorHex(dataManager.getLoginButtonColor())
                text = dataManager.getDict("resend")
                this.isEnabled = true
            } else {
                setTextColorRes(R.color.gray)
                this.isEnabled = false
            }
        }
    }

    /**
     * Applies one color resource to both the stroke of width 2 and the text of all six boxes.
     */
    private fun setOtpBoxesColor(
        colorRef: Int,
    ) {
        findViewById<EditTextCustom>(ViewIds.edtOTP1).setStrokeRes(2, colorRef)
        findViewById<EditTextCustom>(ViewIds.edtOTP1).setTextColorRes(colorRef)
        findViewById<EditTextCustom>(ViewIds.edtOTP2).setStrokeRes(2, colorRef)
        findViewById<EditTextCustom>(ViewIds.edtOTP2).setTextColorRes(colorRef)
        findViewById<EditTextCustom>(ViewIds.edtOTP3).setStrokeRes(2, colorRef)
        findViewById<EditTextCustom>(ViewIds.edtOTP3).setTextColorRes(colorRef)
        findViewById<EditTextCustom>(ViewIds.edtOTP4).setStrokeRes(2, colorRef)
        findViewById<EditTextCustom>(ViewIds.edtOTP4).setTextColorRes(colorRef)
        findViewById<EditTextCustom>(ViewIds.edtOTP5).setStrokeRes(2, colorRef)
        findViewById<EditTextCustom>(ViewIds.edtOTP5).setTextColorRes(colorRef)
        findViewById<EditTextCustom>(ViewIds.edtOTP6).setStrokeRes(2, colorRef)
        findViewById<EditTextCustom>(ViewIds.edtOTP6).setTextColorRes(colorRef)
    }

    /**
     * Returns at the first empty box in order. With boxes holding 3 and 7 and the rest empty, box
     * three gets focus.
     */
    private fun focusFirstEmptyOtpBox() {
        val otpBoxes = arrayOf(
            findViewById<EditTextCustom>(ViewIds.edtOTP1),
            findViewById<EditTextCustom>(ViewIds.edtOTP2),
            findViewById<EditTextCustom>(ViewIds.edtOTP3),
            findViewById<EditTextCustom>(ViewIds.edtOTP4),
            findViewById<EditTextCustom>(ViewIds.edtOTP5),
            findViewById<EditTextCustom>(ViewIds.edtOTP6),
        )

        for (otpBox in otpBoxes) {
            if (otpBox.text.toString().isEmpty()) {
                otpBox.requestFocus()
                return
            }
        }
        // All boxes are filled: keep focus on the last one
        otpBoxes.last().requestFocus()
    }
}
