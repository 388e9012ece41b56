/*
 * A password-reset screen where the user types and confirms a new password, with colours,
 * background and labels taken from a DataManager. onCreate injects dependencies, attaches to the
 * presenter, reads the intent extras (request, message key, OTP, reference id, type) and then runs
 * a series of presenter calls. The view overrides do the screen work: theming, listeners, progress
 * and errors. The reset button's path depends on resetType. With 0 the input is checked locally
 * and the parcelable request is sent; with 1 the OTP variant is sent without local checks.
 * mDataManager is lateinit and is set only in navigateToOtpScreen, so every method that reads it
 * fails if it runs first.
 */
package com.talsazo.hrd.ui.login.reset

import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.content.ContextCompat
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.PasswordDialog
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ResetPasswordRequest
import com.talsazo.hrd.data.model.response.error.ResetPasswordErrorResponse
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.loadViewBackground
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.login.LoginActivity
import com.talsazo.hrd.util.KeyboardUtils
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PasswordValidator
import com.talsazo.kha.R
import kotlinx.android.synthetic.main.activity_reset_password.*
import logging.Logger
import app.resetpassword.ResetPasswordPresenter
import app.resetpassword.ResetPasswordView
import javax.inject.Inject

class ResetPasswordActivity : BaseMvpActivity(),
  ResetPasswordView,
  PasswordDialog.PasswordListener {

  public companion object {
    /**
     * Key for the ResetPasswordRequest parcelable; the other extras in readExtras use literal
     * keys.
     */
    private val EXTRA_RESET_PASSWORD_REQUEST_KEY = "EXTRAS_RESET_PASSWORD_REQUEST"
  }

  @Inject
  lateinit var presenter: ResetPasswordPresenter

  /**
   * Any access before navigateToOtpScreen assigns it throws UninitializedPropertyAccessException.
   */
  private lateinit var mDataManager: DataManager
  /**
   * Stays null when the intent has no extras or no parcelable; the type-0 submit path dereferences
   * it with !!.
   */
  private var request: ResetPasswordRequest? = null

  private lateinit var mDialogProgressCustom: ProgressDialog

  // 0 submits the passed-in request, 1 submits with the OTP and reference id
  private var resetType: Int = 0

  /**
   * When true, the next toggle applies PasswordTransformationMethod and dims the icon to 0.5; when
   * false, the next toggle removes the transformation and restores full alpha.
   */
  private var isNewPasswordHidden: Boolean = true
  private var isConfirmPasswordHidden: Boolean = true

  /**
   * Holds the dictionary key of the last server-side password error, later translated through
   * getDict.
   */
  private var newPasswordError: String = ""
  /**
   * A dictionary key, not display text; applyTexts looks it up and also tests it against the
   * expired-password key.
   */
  private var detail: String = ""
  private var otp: String = ""
  private var referenceId: String = ""

  override fun getLayoutResId(): Int {
    return R.layout.activity_reset_password
  }

  fun notImplemented() {
    TODO("not implemented")
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    activityComponent.inject(this)
    presenter.attachView(this)

    // Extras are read before the presenter calls, so detail, otp, referenceId and resetType
    // already hold their intent values if those calls reach back into this view.
    readExtras()
    initPresenter()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Detaching after super.onDestroy stops the presenter from keeping a reference to the
    // destroyed activity.
    presenter.detachView()
  }

  fun readExtras() {
    val extras = intent.extras
    if (extras != null) {
      request = extras.getParcelable(EXTRA_RESET_PASSWORD_REQUEST_KEY)
      // A missing string extra becomes "", so getDict is then asked for an empty key.
      detail = extras.getString("EXTRAS_DETAIL") ?: ""
      otp = extras.getString("EXTRAS_OTP") ?: ""
      referenceId = extras.getString("EXTRAS_REFERNCE_ID") ?: ""
      // getInt returns 0 when the key is absent, so a missing type falls into the local-validation
      // path.
      resetType = extras.getInt("EXTRAS_TYPE")
    }
  }

  fun initPresenter() {
    presenter.navigateToOtpScreen()
    presenter.notifyResetFailed()
    presenter.showLoading()
    presenter.showNetworkError()
    presenter.hideLoading()
    presenter.showOtpSent()
    presenter.showOtpInvalid()
    presenter.showPasswordTooShort()
    presenter.showSuccess()
    presenter.showResendEnabled()
    presenter.showResendDisabled()
    presenter.navigateToLogin()
  }

  override fun initProgressDialog() {
    mDialogProgressCustom = ProgressDialog(this)
  }

  override fun showProgress() {
    mDialogProgressCustom.show()
  }

  override fun hideProgress() {
    mDialogProgressCustom.dismiss()
  }

  override fun navigateToOtpScreen(mDataManager: DataManager) {
    // Stores the manager for later methods; each colour below is a hex string from the login
    // theme, applied through the extension helpers.
    this.mDataManager = mDataManager
    layoutPassword.setBackgroundTintHex(mDataManager.getLoginTextColor())
    il_error_icon.setColorFilter(ContextCompat.getColor(this, R.color.status_error), PorterDuff.Mode.SRC_IN)
    tvResetPasswordTitle.setTextColorHex(mDataManager.getLoginTextColor())
    tvResetPasswordSuggest.setTextColorHex(mDataManager.getLoginTextColor())
    edtNewPassword.setTextColorHex(mDataManager.getLoginTextColor())
    edtNewPassword.setBackgroundTintHex(mDataManager.getLoginTextColor())
    edtConfirmPassword.setTextColorHex(mDataManager.getLoginTextColor())
    edtConfirmPassword.setBackgroundTintHex(mDataManager.getLoginTextColor())
    il_show_password.setColorFilter(ContextCompat.getColor(this, R.color.gray68), PorterDuff.Mode.SRC_IN)
    il_show_confirm_password.setColorFilter(ContextCompat.getColor(this, R.color.gray68), PorterDuff.Mode.SRC_IN)
    btnResetPassword.setBackgroundTintHex(mDataManager.getLoginButtonColor())
    btnResetPassword.setTextColorHex(mDataManager.getLoginButtonTextColor())
    btnReturnToLogin.setTextColorHex(mDataManager.getLoginTextColor())
  }

  override fun applyBackground() {
    layoutBG.loadViewBackground(mDataManager.getLoginBackground())
  }

  override fun applyTexts() {
    tvResetPasswordSuggest.text = mDataManager.getDict(detail)
    // For an expired password the return-to-login link is hidden, so the user cannot leave without
    // resetting.
    if (detail == "error_account_password_expired") {
      btnReturnToLogin.visibility = View.GONE
    }
    tvResetPasswordTitle.text = mDataManager.getDict("reset_password")
    edtNewPassword.hint = mDataManager.getDict("new_password")
    edtConfirmPassword.hint = mDataManager.getDict("confirm_password")
    btnResetPassword.text = mDataManager.getDict("reset_password")
    btnReturnToLogin.text = mDataManager.getDict("return_login")
    // OR-ing keeps the existing paint flags and only adds underlining.
    btnReturnToLogin.paintFlags = btnReturnToLogin.paintFlags or Paint.UNDERLINE_TEXT_FLAG
  }

  override fun showProgress(code: Int) {
    // Uses the presenter's DataManager rather than mDataManager, so this alert does not depend on
    // navigateToOtpScreen having run.
    ServiceResult.onAlertError(this, code, presenter.mDataManager)
  }

  override fun bindReturnToLoginListener() {
    btnReturnToLogin.setOnClickListener {
      finish()
    }
  }

  override fun bindNewEyeListener() {
    il_show_password.setOnClickListener {
      presenter.showResendEnabled()
    }
  }

  override fun bindConfirmEyeListener() {
    il_show_confirm_password.setOnClickListener {
      presenter.showResendDisabled()
    }
  }

  override fun bindResetListener() {
    btnResetPassword.setOnClickListener {
      // Type 0 goes through validateAndSubmit. Any other value calls submitRequest directly, which
      // sends only for type 1; other values send nothing.
      if (resetType == 0) {
        validateAndSubmit()
      } else {
        submitRequest()
      }
    }
  }

  override fun bindNewPasswordWatcher() {
    val watcher = object : TextWatcher {
      override fun afterTextChanged(editable: Editable) {
        // Both watchers call the same presenter method after each edit, so a change in either
        // field is handled the same way.
        presenter.showPasswordMismatch()
      }

      override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
    }
    edtNewPassword.addTextChangedListener(watcher)
  }

  override fun bindConfirmPasswordWatcher() {
    val watcher = object : TextWatcher {
      override fun afterTextChanged(editable: Editable) {
        presenter.showPasswordMismatch()
      }

      override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
    }
    edtConfirmPassword.addTextChangedListener(watcher)
  }

  override fun showError(error: Throwable) {
    // A null message becomes the literal string "null" through toString, and that text is logged
    // and toasted.
    Logger.log(error.message.toString())
    showToast(error.message.toString())
    ServiceResult.onThrowableException(this, error)
  }

  fun submitRequest() {
    KeyboardUtils.hideKeyboard(this, layoutBG)
    if (resetType == 0) {
      // The safe calls skip the writes when request is null, but request!! below still throws,
      // though only when the network check passes.
      request?.new_password = edtNewPassword.text.toString()
      request?.confirm_password = edtConfirmPassword.text.toString()
      // The request goes out only when checkNetworkAvailable returns true.
      if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
        presenter.resetPassword(request!!)
      }
    } else if (resetType == 1) {
      if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
        // The OTP path sends the raw field texts with the otp and referenceId from the extras; no
        // local validation runs before it.
        presenter.resetPasswordWithOtp(edtNewPassword.text.toString(),
          edtConfirmPassword.text.toString(), otp, referenceId)
      }
    }
  }

  override fun showResetPasswordError(mResetPasswordErrorResponse: ResetPasswordErrorResponse) {
    // The error container stays visible until validateAndSubmit hides it on a passing submit.
    ll_error_container.visibility = View.VISIBLE
    // Only the last message in the server's new_password list is shown. An empty list gives "".
    newPasswordError = mResetPasswordErrorResponse.new_password.lastOrNull() ?: ""
    tv_error_detail.text = mDataManager.getDict(newPasswordError)
  }

  override fun onReturnLogin() {
    // Type 1 opens the login screen; every other type just finishes, returning to the previous
    // activity.
    if (resetType == 1) {
      LoginActivity.Launcher.launch(this)
    } else {
      finish()
    }
  }

  override fun onEmptyCallback() {
    // The button is enabled only when both fields hold a non-blank value; a field of only spaces,
    // such as "   ", counts as empty.
    btnResetPassword.isEnabled = edtNewPassword.text.toString().trim().isNotEmpty() &&
        edtConfirmPassword.text.toString().trim().isNotEmpty()
  }

  override fun showOptionsDialog() {
    val passwordDialog = PasswordDialog(this, mDataManager)
    // Opens the dialog in its email-sent state, with this activity as the PasswordListener.
    passwordDialog.show(PasswordDialog.EMAIL_SENT_STATE, null, this)
  }

  override fun toggleNewPasswordVisibility() {
    if (isNewPasswordHidden) {
      edtNewPassword.transformationMethod = PasswordTransformationMethod()
      il_show_password.alpha = 0.5f
      isNewPasswordHidden = false
    } else {
      edtNewPassword.transformationMethod = null
      il_show_password.alpha = 1f
      isNewPasswordHidden = true
    }
  }

  override fun toggleConfirmPasswordVisibility() {
    if (isConfirmPasswordHidden) {
      edtConfirmPassword.transformationMethod = PasswordTransformationMethod()
      il_show_confirm_password.alpha = 0.5f
      isConfirmPasswordHidden = false
    } else {
      edtConfirmPassword.transformationMethod = null
      il_show_confirm_password.alpha = 1f
      isConfirmPasswordHidden = true
    }
  }

  private fun validateAndSubmit() {
    val newPass = edtNewPassword.text.toString()
    val confirmPass = edtConfirmPassword.text.toString()
    // If either field is blank, nothing happens, and no error is shown.
    if (newPass.trim().isNotEmpty() && confirmPass.trim().isNotEmpty()) {
      // The untrimmed new password is validated. first is the pass flag and second is the message
      // shown on failure.
      val validation = PasswordValidator.validate(mDataManager, edtNewPassword.text.toString(), true)
      if (!validation.first) {
        ll_error_container.visibility = View.VISIBLE
        tv_error_detail.text = validation.second
      } else if (newPass != confirmPass) {
        ll_error_container.visibility = View.VISIBLE
        tv_error_detail.text = mDataManager.getDict("password_not_match")
      } else {
        // Any earlier error is hidden before submitting, so a stale message does not stay on
        // screen during the request.
        ll_error_container.visibility = View.GONE
        submitRequest()
      }
    }
  }
}
