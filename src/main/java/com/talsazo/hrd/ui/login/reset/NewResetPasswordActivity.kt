/*
 * Lets the user choose a new password along one of two paths, picked by the integer extra read
 * into flowType: path 0 fills in a ResetPasswordRequest passed in the intent, and path 1 sends the
 * two typed passwords with an OTP code and reference id. onCreate injects dependencies, attaches
 * the activity to ResetPasswordPresenter, reads the extras and then calls a fixed list of
 * presenter methods. The overridden ResetPasswordView methods apply colours and texts, bind
 * listeners, toggle masking, show progress and map server errors onto the form. dataManager and
 * progressDialog are lateinit, so navigateToOtpScreen and initProgressDialog must run before any
 * method that reads them.
 */
package com.talsazo.hrd.ui.login.reset

import android.app.Activity
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.resetpassword.ResetPasswordPresenter
import app.resetpassword.ResetPasswordView
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextInputEditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.DialogProgressCustom
import com.talsazo.hrd.custom.dialog.custom.NewPasswordDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ResetPasswordRequest
import com.talsazo.hrd.data.model.response.error.ResetPasswordErrorResponse
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.loadViewBackground
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setStrokeHex
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.login.NewLoginActivity
import com.talsazo.hrd.util.KeyboardUtils
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import javax.inject.Inject
import logging.Logger

/**
 * Acts as the MVP view for ResetPasswordPresenter and as the listener for the NewPasswordDialog
 * that showOptionsDialog opens.
 */
class NewResetPasswordActivity : BaseMvpActivity(), ResetPasswordView, NewPasswordDialog.OnSubmitListener {
    /**
     * Set by activityComponent.inject in onCreate, so it must not be touched before that call.
     */
    @Inject
    lateinit var presenter: ResetPasswordPresenter

    /**
     * Dependencies
     */
    private lateinit var dataManager: DataManager
    /**
     * Parcelable request read from the REQUEST_EXTRA_KEY extra. Path 0 of submitForm mutates it in
     * place and then sends it.
     */
    private var resetRequest: ResetPasswordRequest? = null
    /**
     * Created only in initProgressDialog. showProgress() and hideProgress() throw
     * UninitializedPropertyAccessException if they run first.
     */
    private lateinit var progressDialog: DialogProgressCustom

    /**
     * Internal State
     */
    private var flowType = 0
    /**
     * True means the new-password field is currently unmasked. The first toggle masks it and sets
     * this to false.
     */
    private var newPasswordVisible = true
    /**
     * Same meaning as newPasswordVisible, but for the confirm-password field.
     */
    private var confirmPasswordVisible = true
    /**
     * Holds the last server message taken in showResetPasswordError. It is used there as the key
     * for the dictionary text.
     */
    private var errorMessage: String = ""
    /**
     * Comes from the EXTRAS_DETAIL extra. applyTexts compares it to decide whether the
     * return-to-login link stays visible.
     */
    private var errorDetail: String = ""
    /**
     * OTP code and reference id are forwarded unchanged to presenter.resetPasswordWithOtp on path
     * 1. Both are "" when the extras are absent.
     */
    private var otp: String = ""
    private var referenceId: String = ""

    /**
     * Configuration
     */
    override fun getLayoutResId(): Int =
        R.layout.activity_new_reset_password

    override fun onEmptyCallback() {
    }

    /**
     * Invoked through the listener that showOptionsDialog passes to NewPasswordDialog. Any
     * flowType other than 1, including the default 0, just closes this screen.
     */
    override fun onSubmit() {
        if (flowType == 1) {
            // The OTP flow returns to the login screen.
            NewLoginActivity.launch(this)
        } else {
            finish()
        }
    }

    /**
     * The order matters. inject must precede attachView, which uses presenter. readIntentExtras
     * must run before loadData, so flowType, otp and errorDetail are set before the presenter
     * starts driving the view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        loadData()
    }

    /**
     * The result is set before super so that the calling activity receives RESULT_OK when back is
     * pressed, whether from the hardware key, imgBack or the home menu item.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    /**
     * Detaching here releases the presenter's hold on this view once the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Calls eleven presenter methods in this fixed order once per onCreate. Nothing here depends
     * on their return values.
     */
    fun loadData(){
        presenter.navigateToOtpScreen()
        presenter.notifyResetFailed()
        presenter.showLoading()
        presenter.navigateToLogin()
        presenter.showNetworkError()
        presenter.hideLoading()
        presenter.showOtpSent()
        presenter.showOtpInvalid()
        presenter.showPasswordTooShort()
        presenter.showResendEnabled()
        presenter.showResendDisabled()
    }

    /**
     * Configures UI components based on the retrieved data.
     */
    override fun navigateToOtpScreen(mDataManager: DataManager) {
        dataManager = mDataManager

        findViewById<LinearLayout>(ViewIds.layoutError).setBackgroundTintHex("#F9320C")
        findViewById<ImageView>(ViewIds.imgError).setColorFilter(
            ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN
        )

        findViewById<TextViewCustom>(ViewIds.tvError).setTextColorRes(R.color.white)
        findViewById<TextViewCustom>(ViewIds.tvResetPasswordTitle).setTextColorHex(mDataManager.loginTextColor)
        findViewById<TextViewCustom>(ViewIds.tvResetPasswordSuggest).setTextColorHex(mDataManager.loginTextColor)
        findViewById<TextViewCustom>(ViewIds.tilNewPassword).setTextColorHex(mDataManager.loginTextColor)
        findViewById<TextViewCustom>(ViewIds.tilConfirmPassword).setTextColorHex(mDataManager.loginTextColor)
        findViewById<TextInputEditTextCustom>(ViewIds.edtNewPassword).setTextColorRes(R.color.black)
        findViewById<TextInputEditTextCustom>(ViewIds.edtNewPassword).setBackgroundTintRes(R.color.black)
        findViewById<TextInputEditTextCustom>(ViewIds.edtConfirmPassword).setTextColorRes(R.color.black)
        findViewById<TextInputEditTextCustom>(ViewIds.edtConfirmPassword).setBackgroundTintRes(R.color.black)

        findViewById<ImageView>(ViewIds.imgNewPasswordEye).setColorFilter(
            ContextCompat.getColor(this, R.color.gray), PorterDuff.Mode.SRC_IN
        )
        findViewById<ImageView>(ViewIds.imgConfirmPasswordEye).setColorFilter(
            ContextCompat.getColor(this, R.color.gray), PorterDuff.Mode.SRC_IN
        )

        findViewById<ButtonCustom>(ViewIds.btnResetPassword).setBackgroundTintHex(mDataManager.loginButtonColor)
        findViewById<ButtonCustom>(ViewIds.btnResetPassword).setTextColorHex(mDataManager.loginButtonTextColor)
        findViewById<TextViewCustom>(ViewIds.btnReturnToLogin).setTextColorHex(mDataManager.loginTextColor)

        findViewById<TextViewCustom>(ViewIds.tvCredit).setTextColorHex(mDataManager.loginTextColor)
        // Tints the credit image to match the text color
        findViewById<ImageView>(ViewIds.imgCredit).setImageTintHex(mDataManager.loginTextColor)
    }

    /**
     * The back icon goes through onBackPressed, so it also sets RESULT_OK.
     */
    override fun bindBackListener() {
        findViewById<ImageView>(ViewIds.imgBack).setOnClickListener { onBackPressed() }
    }

    /**
     * Old error styling is cleared before each submission, so only errors from the new attempt are
     * visible.
     */
    override fun bindResetListener() {
        findViewById<ButtonCustom>(ViewIds.btnResetPassword).setOnClickListener {
            resetErrorState()
            // Initiates the form submission logic.
            this.submitForm()
        }
    }

    /**
     * Closes the screen without calling setResult, unlike the back paths.
     */
    override fun bindReturnToLoginListener() {
        findViewById<TextViewCustom>(ViewIds.btnReturnToLogin).setOnClickListener {
            finish()
        }
    }

    /**
     * A tap on the new-password eye icon is forwarded to presenter.showResendEnabled.
     */
    override fun bindNewEyeListener() {
        findViewById<ImageView>(ViewIds.imgNewPasswordEye).setOnClickListener {
            presenter.showResendEnabled()
        }
    }

    /**
     * A tap on the confirm-password eye icon is forwarded to presenter.showResendDisabled.
     */
    override fun bindConfirmEyeListener() {
        findViewById<ImageView>(ViewIds.imgConfirmPasswordEye).setOnClickListener {
            presenter.showResendDisabled()
        }
    }

    /**
     * Each edit of the new password, after the text has changed, calls
     * presenter.showPasswordMismatch. Only afterTextChanged does any work.
     */
    override fun bindNewPasswordWatcher() {
        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                presenter.showPasswordMismatch()
            }
        }
        findViewById<TextInputEditTextCustom>(ViewIds.edtNewPassword).addTextChangedListener(textWatcher)
    }

    /**
     * Mirrors bindNewPasswordWatcher for the confirm field, so an edit to either field calls the
     * same presenter method.
     */
    override fun bindConfirmPasswordWatcher() {
        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                presenter.showPasswordMismatch()
            }
        }

        // Attaches the listener to respond to keystrokes in real-time.
        findViewById<TextInputEditTextCustom>(ViewIds.edtConfirmPassword).addTextChangedListener(textWatcher)
    }

    /**
     * Flips between masked and plain text with PasswordTransformationMethod. Assigning null
     * restores plain text. The icon and the flag are updated in the same branch so they stay in
     * step.
     */
    override fun toggleNewPasswordVisibility() {
        if (newPasswordVisible) {
            // Masks the input and switches the icon to an open-eye representation.
            findViewById<TextInputEditTextCustom>(ViewIds.edtNewPassword).transformationMethod =
                PasswordTransformationMethod()
            findViewById<ImageView>(ViewIds.imgNewPasswordEye).setImageResource(R.drawable.ic_new_eye_open)
            newPasswordVisible = false
        } else {
            // Shows the input as plain text and switches the icon to a closed-eye representation.
            findViewById<TextInputEditTextCustom>(ViewIds.edtNewPassword).transformationMethod = null
            findViewById<ImageView>(ViewIds.imgNewPasswordEye).setImageResource(R.drawable.ic_new_eye_close)
            newPasswordVisible = true
        }
    }

    /**
     * Same toggle as toggleNewPasswordVisibility, driven by confirmPasswordVisible and the confirm
     * field's views.
     */
    override fun toggleConfirmPasswordVisibility() {
        if (confirmPasswordVisible) {
            // Masks the input and switches the icon to an open-eye representation.
            findViewById<TextInputEditTextCustom>(ViewIds.edtConfirmPassword).transformationMethod =
                PasswordTransformationMethod()
            findViewById<ImageView>(ViewIds.imgConfirmPasswordEye).setImageResource(R.drawable.ic_new_eye_open)
            confirmPasswordVisible = false
        } else {
            // Shows the input as plain text and switches the icon to a closed-eye representation.
            findViewById<TextInputEditTextCustom>(ViewIds.edtConfirmPassword).transformationMethod = null
            findViewById<ImageView>(ViewIds.imgConfirmPasswordEye).setImageResource(R.drawable.ic_new_eye_close)
            confirmPasswordVisible = true
        }
    }

    /**
     * MVP View Implementation
     */
    override fun showError(throwable: Throwable) {
        Logger.error(throwable.message.toString())
        this.showShortToast(throwable.message.toString())
        ServiceResult.onThrowableException(this@NewResetPasswordActivity, throwable)
    }

    /**
     * Only the last message in new_password is shown. A null or empty list counts as "", the same
     * as a blank-field error. For example, ["length"] shows the "password_length" text, and ["x"] uses
     * "x" itself as the dictionary key.
     */
    override fun showResetPasswordError(errorResponse: ResetPasswordErrorResponse) {
        // The outcome depends on the message and on which fields are empty. If both fields are
        // empty, both get red strokes and hint texts and the method returns. Otherwise the else-if
        // marks only one field, checking the new password first. If the message is blank but both
        // fields hold text, nothing is shown.
        Logger.debug("mResetPasswordErro" + errorResponse.new_password)
        val mErrors =
            if (errorResponse.new_password != null) errorResponse.new_password.lastOrNull() ?: "" else ""
        errorMessage = mErrors
        if (errorMessage == "This field may not be blank." || errorMessage == "") {
            if (findViewById<EditText>(ViewIds.edtNewPassword).text.isNullOrEmpty()
                && findViewById<EditText>(ViewIds.edtConfirmPassword).text.isNullOrEmpty()
            ) {
                findViewById<FrameLayout>(ViewIds.frameConfirmPassword).setStrokeHex(2, dataManager.progressCanceledColor)
                // Display error message for confirm password
                findViewById<TextViewCustom>(ViewIds.tvFillConfirmPassword).visibility = View.VISIBLE
                findViewById<TextViewCustom>(ViewIds.tvFillConfirmPassword).text = dataManager.getDict("required_confirm_password")
                findViewById<TextViewCustom>(ViewIds.tvFillConfirmPassword).setTextColorHex(dataManager.progressCanceledColor)
                
                findViewById<FrameLayout>(ViewIds.frameNewPassword).setStrokeHex(2, dataManager.progressCanceledColor)
                // Display error message for new password
                findViewById<TextViewCustom>(ViewIds.tvFillNewPassword).visibility = View.VISIBLE
                findViewById<TextViewCustom>(ViewIds.tvFillNewPassword).text = dataManager.getDict("required_new_password")
                findViewById<TextViewCustom>(ViewIds.tvFillNewPassword).setTextColorHex(dataManager.progressCanceledColor)
                return
            }
            if (findViewById<EditText>(ViewIds.edtNewPassword).text!!.isNullOrEmpty()
            ) {
                findViewById<FrameLayout>(ViewIds.frameNewPassword).setStrokeHex(2, dataManager.progressCanceledColor)
                // Display error message for new password
                findViewById<TextViewCustom>(ViewIds.tvFillNewPassword).visibility = View.VISIBLE
                findViewById<TextViewCustom>(ViewIds.tvFillNewPassword).text = dataManager.getDict("required_new_password")
                findViewById<TextViewCustom>(ViewIds.tvFillNewPassword).setTextColorHex(dataManager.progressCanceledColor)
            } else if (findViewById<EditText>(ViewIds.edtConfirmPassword).text.isNullOrEmpty()
            ) {
                findViewById<FrameLayout>(ViewIds.frameConfirmPassword).setStrokeHex(2, dataManager.progressCanceledColor)
                // Display error message for confirm password
                findViewById<TextViewCustom>(ViewIds.tvFillConfirmPassword).visibility = View.VISIBLE
                findViewById<TextViewCustom>(ViewIds.tvFillConfirmPassword).text = dataManager.getDict("required_confirm_password")
                findViewById<TextViewCustom>(ViewIds.tvFillConfirmPassword).setTextColorHex(dataManager.progressCanceledColor)
            }
        } else if (errorMessage != "length") {
            findViewById<LinearLayout>(ViewIds.layoutError).visibility = View.VISIBLE
            findViewById<TextViewCustom>(ViewIds.tvError).text = dataManager.getDict(errorMessage)
        } else {
            findViewById<LinearLayout>(ViewIds.layoutError).visibility = View.VISIBLE
            findViewById<TextViewCustom>(ViewIds.tvError).text = dataManager.getDict("password_length")
        }
    }

    /**
     * Loads the configured login background onto the root layout, so dataManager must already be
     * set.
     */
    override fun applyBackground() {
        findViewById<RelativeLayout>(ViewIds.layoutBG).loadViewBackground(dataManager.loginBackground)
    }

    /**
     * This overload shows an alert through ServiceResult using the string resource id. It reads
     * presenter.mDataManager rather than the dataManager field.
     */
    override fun showProgress(message: Int) {
        ServiceResult.onAlertError(this, message, presenter.mDataManager)
    }

    /**
     * Shows the success state of NewPasswordDialog. Its submit button calls back into onSubmit
     * here.
     */
    override fun showOptionsDialog() {
        NewPasswordDialog(this, dataManager)
            .show(NewPasswordDialog.successState, null, this)
    }

    override fun initProgressDialog() {
        progressDialog = DialogProgressCustom(this)
    }

    override fun showProgress() {
        progressDialog.show()
    }

    override fun hideProgress() {
        progressDialog.dismiss()
    }

    /**
     * Fills every label, hint and button from dataManager.getDict. The return-to-login link is
     * hidden only when errorDetail equals "error_account_password_expired". The underline flag is
     * OR-ed in so that existing paint flags are kept.
     */
    override fun applyTexts() {
        findViewById<TextViewCustom>(ViewIds.tvResetPasswordSuggest).text = dataManager.getDict("error_account_force_reset_password")
        if (errorDetail == "error_account_password_expired") {
            findViewById<TextViewCustom>(ViewIds.btnReturnToLogin).visibility = View.GONE
        }
        findViewById<TextViewCustom>(ViewIds.tvResetPasswordTitle).text = dataManager.getDict("reset_password")
        findViewById<TextViewCustom>(ViewIds.tilNewPassword).text = dataManager.getDict("new_password")
        findViewById<TextViewCustom>(ViewIds.tilConfirmPassword).text = dataManager.getDict("confirm_password")
        findViewById<TextInputEditTextCustom>(ViewIds.edtNewPassword).hint = dataManager.getDict("new_password")
        findViewById<TextInputEditTextCustom>(ViewIds.edtConfirmPassword).hint =
            dataManager.getDict("confirm_password")
        findViewById<ButtonCustom>(ViewIds.btnResetPassword).text = dataManager.getDict("reset_password")
        findViewById<TextViewCustom>(ViewIds.btnReturnToLogin).text = dataManager.getDict("return_login")
        findViewById<TextViewCustom>(ViewIds.btnReturnToLogin).paintFlags =
            findViewById<TextViewCustom>(ViewIds.btnReturnToLogin).paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    /**
     * The home button is handled like back, and the result from super is still returned.
     */
    override fun onOptionsItemSelected(mMenuItem: MenuItem): Boolean {
        if (mMenuItem.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(mMenuItem)
    }

    /**
     * Undoes everything showResetPasswordError can show: grey 2-wide strokes, hidden banner and
     * field hints. It also recolours both inputs with loginTextColor, replacing the black that
     * navigateToOtpScreen set.
     */
    fun resetErrorState() {
        findViewById<FrameLayout>(ViewIds.frameNewPassword).setStrokeRes(2, R.color.gray)
        findViewById<FrameLayout>(ViewIds.frameConfirmPassword).setStrokeRes(2, R.color.gray)
        findViewById<TextInputEditTextCustom>(ViewIds.edtNewPassword)
            .setTextColorHex(dataManager.loginTextColor)
        findViewById<TextInputEditTextCustom>(ViewIds.edtConfirmPassword)
            .setTextColorHex(dataManager.loginTextColor)
        findViewById<LinearLayout>(ViewIds.layoutError).visibility = View.GONE
        findViewById<TextViewCustom>(ViewIds.tvFillConfirmPassword).visibility = View.GONE
        findViewById<TextViewCustom>(ViewIds.tvFillNewPassword).visibility = View.GONE
    }

    /**
     * Without extras, every field keeps its default: flowType 0, empty strings and a null request.
     * getInt yields 0 for a missing EXTRAS_TYPE, and missing strings fall back to "".
     */
    fun readIntentExtras() {
        val bundle: Bundle? = intent.extras
        if (bundle != null) {
            resetRequest = bundle.getParcelable(REQUEST_EXTRA_KEY)
            errorDetail = bundle.getString("EXTRAS_DETAIL") ?: ""
            otp = bundle.getString("EXTRAS_OTP") ?: ""
            referenceId = bundle.getString("EXTRAS_REFERNCE_ID") ?: ""
            flowType = bundle.getInt("EXTRAS_TYPE")
        }
    }

    /**
     * The keyboard is hidden first. Both paths send nothing unless
     * NetworkHelper.checkNetworkAvailable returns true, and any flowType other than 0 or 1 does
     * nothing.
     */
    fun submitForm() {
        KeyboardUtils.hideKeyboard(this, findViewById<RelativeLayout>(ViewIds.layoutBG))
        when (flowType) {
            0 -> {
                // The typed passwords are written into the intent's request object, replacing any
                // values it arrived with.
                resetRequest?.let { it.new_password = findViewById<TextInputEditTextCustom>(ViewIds.edtNewPassword).text.toString() }
                resetRequest?.let { it.confirm_password = findViewById<TextInputEditTextCustom>(ViewIds.edtConfirmPassword).text.toString() }
                if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
                    // Initiates the password reset process using the appropriate request object.
                    presenter.resetPassword(resetRequest!!)
                }
            }
            // The OTP path builds no request object. It sends the raw field texts together with
            // the otp and referenceId read from the extras.
            1 -> if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
                presenter.resetPasswordWithOtp(
                    findViewById<TextInputEditTextCustom>(ViewIds.edtNewPassword).text.toString(),
                    findViewById<TextInputEditTextCustom>(ViewIds.edtConfirmPassword).text.toString(),
                    otp,
                    referenceId
                )
            }
        }
    }

    /**
     * REQUEST_EXTRA_KEY is the only extra key kept as a constant. readIntentExtras writes the
     * other keys inline.
     */
    companion object {
        /**
         * Constants
         */
        private const val REQUEST_EXTRA_KEY: String = "EXTRAS_RESET_PASSWORD_REQUEST"
    }
}
