/*
 * Hosts the forgot-password step where the user picks email or phone to receive a code, or sees a
 * contact-admin message. onCreate injects and attaches the presenter, reads the launch extras,
 * then triggers the presenter's setup calls in a fixed order. The view callbacks assign the
 * lateinit dataManager and progressDialog, wire the click listeners and fill the texts. The Next
 * button hands the chosen channel to the presenter. showErrorMessage then opens the OTP screen
 * with a reference id. launch builds the Intent with the same extra keys that readExtras reads.
 */
package com.talsazo.hrd.ui.login.forgot.result

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.PasswordDialog
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.ForgotPassword
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.loadViewBackground
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setRadioButtonTintHex
import com.talsazo.hrd.extension.setRadioButtonTintRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.login.NewLoginActivity
import com.talsazo.hrd.ui.login.forgot.otp.NewForgotPasswordOTPActivity
import com.talsazo.hrd.util.NetworkHelper
import app.forgotpassword.ForgotPasswordPresenter
import app.forgotpassword.ForgotPasswordResultView
import com.talsazo.kha.R
import kotlinx.android.synthetic.main.activity_new_forgot_password_result.*
import logging.Logger
import javax.inject.Inject

/**
 * Implements the presenter's view callbacks; dataManager and progressDialog are lateinit, so any
 * callback that reads them fails with UninitializedPropertyAccessException unless setDataManager
 * and onResetSuccess have run first.
 */
class NewForgotPasswordResultActivity : BaseMvpActivity(), ForgotPasswordResultView, PasswordDialog.PasswordListener {

    /************************************ PRESENTER ************************************/
    @Inject
    lateinit var presenter: ForgotPasswordPresenter

    /************************************ DATA MANAGER ************************************/
    private lateinit var dataManager: DataManager

    /************************************ PROGRESS DIALOG ************************************/
    private lateinit var progressDialog: ProgressDialog

    /************************************ PROPERTIES ************************************/
    private var forgotPassword: ForgotPassword? = null
    /**
     * Empty string when the extra is absent, so later calls never receive null.
     */
    private var usernameOrEmail: String = ""
    /**
     * Selects the layout in updateViewForType: 1 offers email or phone, 2 shows the contact-admin
     * message, and any other value changes nothing.
     */
    private var type: Int = 1

    override fun getLayoutResId(): Int {
        return R.layout.activity_new_forgot_password_result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView because presenter is lateinit until then.
        activityComponent.inject(this)
        presenter.attachView(this)
        readExtras()
        loadInitialData()
    }

    /**
     * Each setup call asks the presenter to drive one view callback, so the order decides which
     * fields are ready when later callbacks run.
     */
    fun loadInitialData() {
        presenter.setupDataManager()
        presenter.setupDialog()
        presenter.setupView()
        presenter.setupListener()
        presenter.setupType()
    }

    /**
     * Keys must match those written by launch; if extras is null, every field keeps its default.
     */
    fun readExtras() {
        intent.extras?.let {
            forgotPassword = it.getParcelable("EXTRAS_FORGOT_PASSWORD")
            usernameOrEmail = it.getString("EXTRAS_USERNAME_OR_EMAIL") ?: ""
            // Bundle.getInt returns 0 for a missing key, which updateViewForType treats as an
            // unknown type.
            type = it.getInt("EXTRAS_TYPE")
        }
    }

    /**
     * Stores the manager for later callbacks and applies theme colors; phone starts gray because
     * email is the default choice.
     */
    override fun setDataManager(mDataManager: DataManager) {
        dataManager = mDataManager
        tvTitle.setTextColorHex(mDataManager.loginTextColor)
        tvSuggest.setTextColorHex(mDataManager.loginTextColor)
        btnNext.setBackgroundTintHex(mDataManager.loginButtonColor)
        btnNext.setTextColorHex(mDataManager.loginButtonTextColor)
        btnReturnToLogin.setTextColorHex(mDataManager.loginTextColor)
        radioButtonEmail.setRadioButtonTintHex(mDataManager.loginButtonColor)
        radioButtonPhone.setRadioButtonTintRes(R.color.gray)
        tvEmailTitle.setTextColorRes(R.color.gray)
        tvEmail.setTextColorHex(mDataManager.loginTextColor)
        tvPhoneTitle.setTextColorRes(R.color.gray)
        tvPhone.setTextColorHex(mDataManager.loginTextColor)
        tvCredit.setTextColorHex(mDataManager.loginTextColor)
        imgCredit.setImageTintHex(mDataManager.loginTextColor)
    }

    override fun showLoading() {
        progressDialog.show()
    }

    override fun hideLoading() {
        progressDialog.dismiss()
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showShortToast(error.message.toString())
        // Runs after the log and toast, so the user sees the raw message before ServiceResult's
        // own handling.
        ServiceResult.onThrowableException(this, error)
    }

    override fun showProgress(id: Int) {
        // Uses the presenter's data manager rather than the local field, so it works even before
        // setDataManager has run.
        ServiceResult.onAlertError(this, id, presenter.mDataManager)
    }

    override fun showSuccess() {
        layoutBG.loadViewBackground(dataManager.loginBackground)
    }

    override fun loadTexts() {

        tvTitle.text = dataManager.getDict("forgot_password")
        btnReturnToLogin.visibility = View.GONE
        btnReturnToLogin.text = dataManager.getDict("return_login")
        // OR-ing keeps the existing paint flags and only adds the underline.
        btnReturnToLogin.paintFlags = btnReturnToLogin.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        btnNext.text = dataManager.getDict("next")
        btn_forgot_password_back.text = dataManager.getDict("back")

    }

    override fun updateViewForType() {
        when (type) {
            1 -> {
                tvTitle.text = dataManager.getDict("forgot_password")
                tvSuggest.text = dataManager.getDict("forgot_password_choose_identify_suggest")
                lt_forgot_password_identifies.visibility = View.VISIBLE
                // Email takes priority: if present, it is checked and highlighted, and phone is
                // dimmed.
                if (forgotPassword?.email != null) {
                    tvEmailTitle.text = dataManager.getDict("email")
                    tvEmail.text = forgotPassword!!.email
                    lt_forgot_password_email.visibility = View.VISIBLE
                    radioButtonEmail.setRadioButtonTintHex(dataManager.loginButtonColor)
                    radioButtonEmail.isChecked = true
                    radioButtonPhone.setRadioButtonTintRes(R.color.gray68)
                } else {
                    lt_forgot_password_email.visibility = View.GONE
                }

                if (forgotPassword?.phone != null) {
                    tvPhoneTitle.text = dataManager.getDict("phone_number")
                    tvPhone.text = forgotPassword!!.phone
                    // Phone is highlighted only when email was not checked, for example when email
                    // is null and phone is present; this line changes the tint only, not the
                    // checked state.
                    if (!radioButtonEmail.isChecked) radioButtonPhone.setRadioButtonTintHex(dataManager.loginButtonColor)
                    lt_forgot_password_phone_number.visibility = View.VISIBLE
                } else {
                    lt_forgot_password_phone_number.visibility = View.GONE

                }
            }
            2 -> {
                tvTitle.text = dataManager.getDict("contact_admin")
                tvSuggest.text = dataManager.getDict("forgot_password_contact_admin_suggest")
                lt_forgot_password_identifies.visibility = View.GONE

            }
            else -> {
                // no matching type , just do nothing
            }
        }

    }

    /**
     * Opens the OTP screen for the checked channel, passing 1 with the email or 2 with the phone,
     * or an empty string if that value is null; if neither button is checked, nothing happens.
     */
    override fun showErrorMessage(referenceId: String) {
        if (radioButtonEmail.isChecked) {
            NewForgotPasswordOTPActivity.start(this, usernameOrEmail, forgotPassword?.email
                    ?: "", referenceId, 1)
        } else if (radioButtonPhone.isChecked) {
            NewForgotPasswordOTPActivity.start(this, usernameOrEmail, forgotPassword?.phone
                    ?: "", referenceId, 2)
        }
    }

    override fun onReturnLogin() {
        finish()
    }

    override fun onResetSuccess() {
        // Creates the dialog that showLoading and hideLoading use, so it must run before either of
        // them.
        progressDialog = ProgressDialog(this)
    }

    override fun onSubmitSuccess() {
        btn_forgot_password_back.setOnClickListener { onBackPressed() }
        btnNext.setOnClickListener {
            // Nothing is submitted when the network check fails; the channel code sent is 1 for
            // email and 2 for phone, the same codes showErrorMessage uses.
            if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
                if (radioButtonEmail.isChecked) {
                    presenter.submitRequest(usernameOrEmail, 1)
                } else if (radioButtonPhone.isChecked) {
                    presenter.submitRequest(usernameOrEmail, 2)
                }
            }
        }

        // The two radio buttons are made exclusive by hand: each click unchecks the other and
        // swaps the highlight tint.
        radioButtonEmail.setOnClickListener {
            radioButtonPhone.isChecked = false
            radioButtonEmail.isChecked = true
            radioButtonPhone.setRadioButtonTintRes(R.color.gray)
            radioButtonEmail.setRadioButtonTintHex(dataManager.loginButtonColor)

        }

        radioButtonPhone.setOnClickListener {
            radioButtonEmail.isChecked = false
            radioButtonPhone.isChecked = true
            radioButtonEmail.setRadioButtonTintRes(R.color.gray)
            radioButtonPhone.setRadioButtonTintHex(dataManager.loginButtonColor)
        }

        // Opens the login screen without finishing this one, unlike onReturnLogin, which only
        // finishes.
        btnReturnToLogin.setOnClickListener { NewLoginActivity.launch(this) }

        img_forgot_password_back.setOnClickListener { onBackPressed() }

    }

    override fun onBackPressed() {
        // The result is set before super, because super may finish the activity and the result
        // must already be in place.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Home goes through onBackPressed so it sets RESULT_OK too; the call then still falls
            // through to super.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object Launcher {
        /**
         * ForgotPassword must be Parcelable, since readExtras reads it back with getParcelable; a
         * null password arrives as a null forgotPassword.
         */
        fun launch(activity: Activity, usernameOrEmail: String, password: ForgotPassword?, types: Int) {
            Intent(activity, NewForgotPasswordResultActivity::class.java).run {
                putExtra("EXTRAS_USERNAME_OR_EMAIL", usernameOrEmail)
                putExtra("EXTRAS_FORGOT_PASSWORD", password)
                putExtra("EXTRAS_TYPE", types)
                activity.startActivity(this)
            }
        }
    }

}
