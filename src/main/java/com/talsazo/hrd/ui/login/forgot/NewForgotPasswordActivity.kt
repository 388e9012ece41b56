/*
 * Runs the forgot-password screen: the user types a login identifier, the Next button checks that
 * it is not empty, and a request goes to the injected presenter only when the network check
 * passes. The presenter's reply arrives through showForgotPassword, which opens the result screen.
 * The overridden view callbacks each set up one piece of the UI: attachDataManager applies theme
 * colours, showDialog sets localized texts, and the rest install click listeners or the text
 * watcher. Both lateinit fields must be set, by attachDataManager and by dismissDialog, before any
 * callback that reads them runs.
 */
package com.talsazo.hrd.ui.login.forgot

import android.app.Activity
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.PasswordDialog
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.ForgotPassword
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.loadViewBackground
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setStroke
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.login.forgot.result.NewForgotPasswordResultActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import forgotpassword.ForgotPasswordPresenter
import forgotpassword.ForgotPasswordView
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_new_forgot_password.*
import logging.Logger

/**
 * Forgot Password
 *
 */

class NewForgotPasswordActivity : BaseMvpActivity(), ForgotPasswordView,
    PasswordDialog.PasswordListener {
    /**
     * Created only in dismissDialog, so showLoading and hideLoading fail with an
     * uninitialized-property error if they run before it.
     */
    private lateinit var mDialogProgressCustom: ProgressDialog

    @Inject
    lateinit var presenter: ForgotPasswordPresenter

    /**
     * Set only in attachDataManager, which must come before showMessage, showDialog, clearInput or
     * a Next click reads colours and dictionary strings.
     */
    private lateinit var mDataManager: DataManager

    override fun showProgress() {
        // On every edit this clears the error display and then calls the presenter again, so any
        // error shown disappears as soon as the user types.
        val otpWatcher = object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                resetErrorState()
                presenter.openHelpScreen()
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        }
        edtEmail.addTextChangedListener(otpWatcher)
    }

    override fun showLoading() {
        mDialogProgressCustom.show()
    }

    /**
     * message may be null, and Kotlin's toString then gives the text "null" for both the log and
     * the toast.
     */
    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun hideProgress() {
        btnReturnToLogin.setOnClickListener {
            finish()
        }
    }

    override fun showSuccess() {
        mBackLogin.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onReturnLogin() {
        finish()
    }

    /**
     * status is used as a dictionary key, not shown directly. The field border turns the
     * canceled-progress colour at width 2 to mark the input as wrong.
     */
    override fun showMessage(status: String) {
        layoutError.visibility = View.VISIBLE
        tvError.text = mDataManager.getDict(status)
        frameUser.setStroke(2, mDataManager.getProgressCanceledColor())
    }


    override fun attachDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        layoutEmail.setBackgroundTintHex(mDataManager.getLoginTextColor())
        tvFillEmail.setTextColorHex(mDataManager.getProgressCanceledColor())
        // This fixed hex tint is the only colour here that does not come from mDataManager.
        layoutError.setBackgroundTintHex("#F9320C")
        mMessageLogout.setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.white
            ), PorterDuff.Mode.SRC_IN
        )
        tvError.setTextColorRes(R.color.white)
        tvForgotPasswordTitle.setTextColorHex(mDataManager.getLoginTextColor())
        tvForgotPasswordSuggest.setTextColorHex(mDataManager.getLoginTextColor())
        tilEmail.setTextColorHex(mDataManager.getLoginTextColor())
        edtEmail.setBackgroundTintRes(R.color.gray)
        btnNext.setBackgroundTintHex(mDataManager.getLoginButtonColor())
        btnNext.setTextColorHex(mDataManager.getLoginButtonTextColor())
        btnReturnToLogin.setTextColorHex(mDataManager.getLoginTextColor())
        tvCredit.setTextColorHex(mDataManager.getLoginTextColor())
        imgCredit.setImageTintHex(mDataManager.getLoginTextColor())
    }


    override fun dismissDialog() {
        // A fresh dialog replaces any earlier one without dismissing it.
        mDialogProgressCustom = ProgressDialog(this)
    }

    /**
     * Runs right after attachView in onCreate, so the presenter already holds this view when these
     * calls are made.
     */
    fun initPresenter() {
        presenter.openOtpScreen()
        presenter.openRegisterScreen()
        presenter.showErrorDialog()
        presenter.openResetPasswordScreen()
        presenter.openHelpScreen()
        presenter.openVerificationScreen()
        presenter.showSuccessDialog()
    }

    override fun showDialog() {
        tvForgotPasswordTitle.text = mDataManager.getDict("forgot_password")
        tvForgotPasswordSuggest.text = mDataManager.getDict("forgot_password_suggest")
        tilEmail.text = mDataManager.getDict(mDataManager.getAccountLoginKey())
        edtEmail.hint = mDataManager.getDict(mDataManager.getAccountLoginKey())
        // The return button starts hidden; its click handler is installed separately in
        // hideProgress.
        btnReturnToLogin.visibility = View.GONE
        btnReturnToLogin.text = mDataManager.getDict("return_login")
        btnReturnToLogin.paintFlags = btnReturnToLogin.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        btnNext.text = mDataManager.getDict("submit")
    }

    /**
     * Uses the presenter's own DataManager rather than this activity's field.
     */
    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(this, code, presenter.mDataManager)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_new_forgot_password
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView, because presenter is a lateinit field filled by
        // the injector.
        activityComponent().inject(this)
        presenter.attachView(this)
        initPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun clearInput() {
        layoutBG.loadViewBackground(mDataManager.getLoginBackground())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home goes through onBackPressed so RESULT_OK is set, and the event is still passed to
        // super.
        if (item.itemId == android.R.id.home)
            onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun hideLoading() {
        mDialogProgressCustom.dismiss()
    }

    /**
     * The last argument selects the result mode: 1 when the response has an email or a phone, for
     * example email set and phone null, and 2 when both are null.
     */
    override fun showForgotPassword(mForgotPassword: ForgotPassword) {
        if (mForgotPassword.email != null || mForgotPassword.phone != null) {
            NewForgotPasswordResultActivity.launch(
                this@NewForgotPasswordActivity,
                edtEmail.text.toString(),
                mForgotPassword,
                1
            )
        } else {
            NewForgotPasswordResultActivity.launch(
                this@NewForgotPasswordActivity,
                edtEmail.text.toString(),
                mForgotPassword,
                2
            )
        }

    }


    fun submitForm() {
        // The request is sent only when this check returns true. Otherwise nothing is submitted.
        if (NetworkHelper.checkNetworkAvailable(
                this@NewForgotPasswordActivity,
                true,
                mDataManager
            )
        ) {
            presenter.requestForgotPassword(
                edtEmail.text.toString()
            )
        }
    }

    override fun navigateBack() {
        // An empty field, null or "", shows the required-field message and the coloured border
        // without sending anything. Any other text hides both error views before submitting.
        btnNext.setOnClickListener {
            if (edtEmail.text.isNullOrEmpty()) {
                layoutError.visibility = View.GONE
                tvFillEmail.visibility = View.VISIBLE
                tvFillEmail.text = mDataManager.getDict("required_username_or_email")
                frameUser.setStroke(2, mDataManager.getProgressCanceledColor())
            } else {
                tvFillEmail.visibility = View.GONE
                layoutError.visibility = View.GONE
                submitForm()
            }
        }
    }

    /**
     * Undoes both error states: the server error banner and the required-field hint. It also
     * restores the gray width-2 border and black text.
     */
    fun resetErrorState() {
        layoutError.visibility = View.GONE
        tvFillEmail.visibility = View.GONE
        frameUser.setStrokeRes(2, R.color.gray)
        edtEmail.setTextColorRes(R.color.black)
    }


    companion object {}

    /**
     * Every back navigation reports RESULT_OK to the caller, including the toolbar home path and
     * the back button listener in showSuccess.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }
}
