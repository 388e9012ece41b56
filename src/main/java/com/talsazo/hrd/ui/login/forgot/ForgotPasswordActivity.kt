/*
 * Screen that asks for a username or email and requests a password reset, acting as the view for
 * ForgotPasswordPresenter. onCreate injects the presenter, attaches this view and runs
 * setupPresenter. The view methods each handle one setup step: storing the DataManager and
 * applying login colors, setting texts, creating the progress dialog, setting the background and
 * wiring listeners. The DataManager and the progress dialog are lateinit, so methods that read
 * them need attachDataManager and dismissDialog to have run first. A successful reply opens
 * ForgotPasswordResultActivity with the typed text.
 */
package com.talsazo.hrd.ui.login.forgot

import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextInputEditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.PasswordDialog
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.ForgotPassword
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.loadViewBackground
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.login.forgot.result.ForgotPasswordResultActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import forgotpassword.ForgotPasswordPresenter
import forgotpassword.ForgotPasswordView
import javax.inject.Inject
import logging.Logger

class ForgotPasswordActivity : BaseMvpActivity(), ForgotPasswordView, PasswordDialog.PasswordListener {
    /**
     * Filled by activityComponent.inject in onCreate, which runs before attachView uses it.
     */
    @Inject
    lateinit var presenter: ForgotPasswordPresenter

    /**
     * Set only in attachDataManager; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDataManager: DataManager
    /**
     * Created only in dismissDialog; showLoading and hideLoading throw if that has not run.
     */
    private lateinit var mDialogProgressCustom: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityComponent.inject(this)

        presenter.attachView(this)

        setupPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow acts like the back key, and the call still falls through to
            // super.
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun attachDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager

        val lYForgotPassword = findViewById<LinearLayout>(ViewIds.layoutEmail)
        // Every text, field and line uses loginTextColor; only the submit button takes
        // loginButtonColor and loginButtonTextColor.
        lYForgotPassword.setBackgroundTintHex(mDataManager.loginTextColor)

        val colorError = ContextCompat.getColor(this, R.color.status_error)
        val iVWarning = findViewById<ImageView>(ViewIds.fp_warning_icon)
        // SRC_IN recolors the warning icon's shape with status_error, whatever the login colors
        // are.
        iVWarning.setColorFilter(colorError, PorterDuff.Mode.SRC_IN)

        val tVTitles = findViewById<TextViewCustom>(ViewIds.tvForgotPasswordTitle)
        tVTitles.setTextColorHex(mDataManager.loginTextColor)

        val tVTitleSubs = findViewById<TextViewCustom>(ViewIds.tvForgotPasswordSuggest)
        tVTitleSubs.setTextColorHex(mDataManager.loginTextColor)

        val tVReturnLogin = findViewById<TextViewCustom>(ViewIds.btnReturnToLogin)
        tVReturnLogin.setTextColorHex(mDataManager.loginTextColor)

        val tVEmailTxt = findViewById<TextInputEditTextCustom>(ViewIds.edtEmail)
        tVEmailTxt.setTextColorHex(mDataManager.loginTextColor)
        tVEmailTxt.setBackgroundTintHex(mDataManager.loginTextColor)

        val btForgotPass = findViewById<ButtonCustom>(ViewIds.btnNext)
        btForgotPass.setBackgroundTintHex(mDataManager.loginButtonColor)
        btForgotPass.setTextColorHex(mDataManager.loginButtonTextColor)

        val tVLine = findViewById<View>(ViewIds.lineEmail)
        tVLine.setBackgroundColorHex(mDataManager.loginTextColor)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_forgot_password
    }

    override fun showDialog() {
        // Every label comes from the DataManager dictionary, so this needs attachDataManager to
        // have run.
        findViewById<TextViewCustom>(ViewIds.tvForgotPasswordTitle).text = mDataManager.getDict("forgot_password")
        findViewById<TextViewCustom>(ViewIds.tvForgotPasswordSuggest).text =
            mDataManager.getDict("forgot_password_suggest")
        findViewById<TextInputEditTextCustom>(ViewIds.edtEmail).hint = mDataManager.getDict("username_or_email")
        findViewById<TextViewCustom>(ViewIds.btnReturnToLogin).apply {
            text = mDataManager.getDict("return_login")
            // Adds underlining to the return-to-login text and keeps any other paint flags.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        findViewById<ButtonCustom>(ViewIds.btnNext).text = mDataManager.getDict("submit")
    }

    override fun showProgress(value: Int) {
        // Hands the int code and the presenter's DataManager to ServiceResult.onAlertError.
        ServiceResult.onAlertError(this, value, presenter.mDataManager)
    }

    override fun showProgress() {
        // Calls presenter.openHelpScreen after every edit of the email field; each call to this
        // method adds one more watcher.
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                presenter.openHelpScreen()
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }
        }
        findViewById<TextInputEditTextCustom>(ViewIds.edtEmail).addTextChangedListener(textWatcher)
    }

    override fun showLoading() {
        mDialogProgressCustom.show()
    }

    override fun hideLoading() {
        mDialogProgressCustom.dismiss()
    }

    override fun showError(error: Throwable) {
        Logger.debug(error.message.toString())
        // The message is logged and shown as a short toast, then the throwable is passed on to
        // ServiceResult.
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showMessage(status: String) {
        findViewById<LinearLayout>(ViewIds.layoutStatus).visibility = View.VISIBLE
        // status is used as a dictionary key, not shown as it is.
        findViewById<TextViewCustom>(ViewIds.tvStatus).text = mDataManager.getDict(status)
    }

    override fun clearInput() {
        findViewById<RelativeLayout>(ViewIds.layoutBG).loadViewBackground(mDataManager.loginBackground)
    }

    override fun showForgotPassword(mForgotPassword: ForgotPassword) {
        // Passes 2 to the result screen only when email and phone are both null. For example,
        // email null with a phone set passes 1.
        if (mForgotPassword.email == null && mForgotPassword.phone == null) {
            ForgotPasswordResultActivity.start(
                this,
                findViewById<TextInputEditTextCustom>(ViewIds.edtEmail).text.toString(),
                mForgotPassword,
                2
            )
        } else {
            ForgotPasswordResultActivity.start(
                this,
                findViewById<TextInputEditTextCustom>(ViewIds.edtEmail).text.toString(),
                mForgotPassword,
                1
            )
        }
    }

    override fun navigateBack() {
        // The submit button sends the email through submitEmail.
        findViewById<ButtonCustom>(ViewIds.btnNext).setOnClickListener { submitEmail() }
    }

    override fun hideProgress() {
        // The return-to-login text closes this screen.
        findViewById<TextViewCustom>(ViewIds.btnReturnToLogin).setOnClickListener { finish() }
    }

    override fun showSuccess() {
        // Enabled only when the email field holds text, so an empty field leaves submit disabled.
        findViewById<ButtonCustom>(ViewIds.btnNext).isEnabled =
            !findViewById<TextInputEditTextCustom>(ViewIds.edtEmail).text.isNullOrEmpty()
    }

    override fun onReturnLogin() {
        finish()
    }

    override fun dismissDialog() {
        mDialogProgressCustom = ProgressDialog(this)
    }

    fun submitEmail() {
        // Without a network connection, nothing is sent to the presenter.
        if (NetworkHelper.instance.checkNetworkAvailable(this, true, mDataManager)) {
            presenter.requestForgotPassword(
                findViewById<TextInputEditTextCustom>(ViewIds.edtEmail).text
                    .toString()
            )
        }
    }

    fun setupPresenter() {
        // attachDataManager (openOtpScreen) first: the others read the DataManager it keeps.
        presenter.openOtpScreen()
        presenter.openRegisterScreen()
        presenter.showErrorDialog()
        presenter.openVerificationScreen()
        presenter.openLoginScreen()
        presenter.openResetPasswordScreen()
        presenter.openHelpScreen()
        presenter.showSuccessDialog()
    }

    companion object
}
