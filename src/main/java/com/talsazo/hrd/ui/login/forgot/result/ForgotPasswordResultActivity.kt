/*
 * Shows the screen that follows an account lookup, using the contact details and a type taken from
 * the intent. With type 1 the user picks email or phone to receive a code; with type 2 the screen
 * shows a contact-admin message instead. onCreate injects dependencies, attaches the presenter,
 * reads the extras, and then makes a fixed sequence of presenter setup calls, which in turn
 * trigger the view callbacks below. mDataManager and mDialogProgressCustom are lateinit, so
 * setDataManager must run before any method that reads the data manager, and onResetSuccess must
 * run before showLoading or hideLoading. Next sends submitRequest with channel 1 for email or 2
 * for phone, and showErrorMessage then opens the OTP screen for that channel.
 */
package com.talsazo.hrd.ui.login.forgot.result

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import app.forgotpassword.ForgotPasswordPresenter
import app.forgotpassword.ForgotPasswordResultView
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.PasswordDialog
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.ForgotPassword
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.loadViewBackground
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setRadioButtonTintHex
import com.talsazo.hrd.extension.setRadioButtonTintRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.login.LoginActivity
import com.talsazo.hrd.ui.login.forgot.otp.ForgotPasswordOTPActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import javax.inject.Inject
import timber.log.Timber

class ForgotPasswordResultActivity : BaseMvpActivity(), ForgotPasswordResultView,
    PasswordDialog.PasswordListener {
  @Inject
  lateinit var presenter: ForgotPasswordPresenter

  private lateinit var mDataManager: DataManager

  private var forgotPassword: ForgotPassword? = null
  private var usernameOrEmail = ""
  /**
   * Stays 1 only when the intent has no extras; if extras exist without EXTRAS_TYPE, getInt
   * returns 0 and updateViewForType changes nothing.
   */
  private var type = 1

  private lateinit var mDialogProgressCustom: ProgressDialog

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    activityComponent.inject(this)
    presenter.attachView(this)
    // Extras are read before loadData, so that updateViewForType sees the real type and
    // forgotPassword.
    readIntentExtras()
    loadData()
  }

  override fun onDestroy() {
    super.onDestroy()
    presenter.detachView()
  }

  override fun getLayoutResId(): Int {
    return R.layout.activity_forgot_password_result
  }

  fun readIntentExtras() {
    val extras = intent.extras
    if (extras != null) {
      forgotPassword = extras.getParcelable(EXTRAS_FORGOT_PASSWORD)
      // A missing or null string becomes "", so later calls never receive null.
      usernameOrEmail = extras.getString(EXTRAS_USERNAME_OR_EMAIL) ?: ""
      type = extras.getInt(EXTRAS_TYPE)
    }
  }

  fun loadData() {
    presenter.loadBackground()
    presenter.loadTexts()
    presenter.setupListeners()
    presenter.initProgressDialog()
    presenter.updateViewForType()
    presenter.bindData()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        // After going back, the event still reaches super, and super's result is returned.
        onBackPressed()
      }
    }
    return super.onOptionsItemSelected(item)
  }

  override fun showLoading() {
    mDialogProgressCustom.show()
  }

  override fun hideLoading() {
    mDialogProgressCustom.dismiss()
  }

  /**
   * Logs the message, shows it as a toast, and then lets ServiceResult handle the exception.
   */
  override fun showError(e: Throwable) {
    Timber.e("${e.message}")
    showToast("${e.message}")
    ServiceResult.onThrowableException(this, e)
  }

  /**
   * Uses whichever radio button is checked: email opens the OTP screen with the email and mode 1,
   * phone uses the phone and mode 2. A missing forgotPassword or field is passed as "". If neither
   * button is checked, nothing happens.
   */
  override fun showErrorMessage(referenceId: String) {
    if (findViewById<RadioButton>(R.id.radioButtonEmail).isChecked) {
      ForgotPasswordOTPActivity.launch(this,
          usernameOrEmail,
          if (forgotPassword != null) forgotPassword!!.email ?: "" else "",
          referenceId,
          1)
    } else if (findViewById<RadioButton>(R.id.radioButtonPhone).isChecked) {
      ForgotPasswordOTPActivity.launch(this,
          usernameOrEmail,
          if (forgotPassword != null) forgotPassword!!.phone ?: "" else "",
          referenceId,
          2)
    }
  }

  // Type 1 lets the user pick email or phone, type 2 tells them to contact an admin
  override fun updateViewForType() {
    if (type == 1) {
      findViewById<TextView>(R.id.tvSuggest).text =
          mDataManager.getDict("forgot_password_choose_identify_suggest")
      findViewById<LinearLayout>(R.id.mLinearLayoutRow2).visibility = View.VISIBLE
      // The email row appears only when an email exists, and email is then pre-selected. The phone
      // button is never pre-checked, so an account with only a phone starts with no selection
      // until the user taps.
      if (forgotPassword?.email != null) {
        findViewById<TextViewCustom>(R.id.tvEmailTitle).text = mDataManager.getDict("email")
        findViewById<TextViewCustom>(R.id.tvEmailTitle).setTextColorHex(
            mDataManager.loginTextColor)

        findViewById<TextViewCustom>(R.id.tvEmail).text = forgotPassword!!.email
        findViewById<TextViewCustom>(R.id.tvEmail).setTextColorHex(
            mDataManager.loginTextColor)

        findViewById<LinearLayout>(R.id.mLinearLayoutItem1).visibility = View.VISIBLE
        findViewById<RadioButton>(R.id.radioButtonEmail).isChecked = true
      } else {
        findViewById<LinearLayout>(R.id.mLinearLayoutItem1).visibility = View.GONE
      }
      if (forgotPassword?.phone != null) {
        findViewById<TextViewCustom>(R.id.tvPhoneTitle).text = mDataManager.getDict("phone")
        findViewById<TextViewCustom>(R.id.tvPhoneTitle).setTextColorHex(
            mDataManager.loginTextColor)

        findViewById<TextViewCustom>(R.id.tvPhone).text = forgotPassword!!.phone
        findViewById<TextViewCustom>(R.id.tvPhone).setTextColorHex(
            mDataManager.loginTextColor)

        findViewById<LinearLayout>(R.id.mLinearLayoutItem2).visibility = View.VISIBLE
      } else {
        findViewById<LinearLayout>(R.id.mLinearLayoutItem2).visibility = View.GONE
      }
    } else if (type == 2) {
      findViewById<TextView>(R.id.tvTitle).text =
          mDataManager.getDict("contact_admin")
      findViewById<TextView>(R.id.tvSuggest).text =
          mDataManager.getDict("forgot_password_contact_admin_suggest")
      findViewById<LinearLayout>(R.id.mLinearLayoutRow2).visibility = View.GONE
    }
  }

  override fun onReturnLogin() {
    finish()
  }

  override fun loadTexts() {
    findViewById<TextView>(R.id.tvTitle).text =
        mDataManager.getDict("forgot_password")
    findViewById<TextViewCustom>(R.id.btnReturnToLogin).text =
        mDataManager.getDict("return_login")
    // The OR adds underlining while keeping the flags already set on the view.
    findViewById<TextViewCustom>(R.id.btnReturnToLogin).paintFlags =
        findViewById<TextViewCustom>(R.id.btnReturnToLogin).paintFlags or Paint.UNDERLINE_TEXT_FLAG
    findViewById<ButtonCustom>(R.id.btnNext).text =
        mDataManager.getDict("next")
    findViewById<ButtonCustom>(R.id.mButtonBack).text =
        mDataManager.getDict("back")
  }

  /**
   * Must run before loadTexts, updateViewForType, showSuccess and the click handlers, because they
   * all read this lateinit field.
   */
  override fun setDataManager(mDataManager: DataManager) {
    this.mDataManager = mDataManager

    findViewById<TextViewCustom>(R.id.tvTitle).setTextColorHex(mDataManager.loginTextColor)
    findViewById<TextViewCustom>(R.id.tvSuggest).setTextColorHex(mDataManager.loginTextColor)
    findViewById<ButtonCustom>(R.id.btnNext).setBackgroundTintHex(
        mDataManager.loginButtonColor)
    findViewById<ButtonCustom>(R.id.btnNext).setTextColorHex(
        mDataManager.loginButtonTextColor)
    findViewById<TextViewCustom>(R.id.btnReturnToLogin).setTextColorHex(
        mDataManager.loginTextColor)
    // The starting tints highlight email and grey out phone, matching the email pre-selection in
    // updateViewForType.
    findViewById<RadioButton>(R.id.radioButtonEmail).setRadioButtonTintHex(
        mDataManager.loginButtonColor)
    findViewById<RadioButton>(R.id.radioButtonPhone).setRadioButtonTintRes(
        R.color.gray)
  }

  override fun showSuccess() {
    findViewById<RelativeLayout>(R.id.layoutBG).loadViewBackground(
        mDataManager.loginBackground)
  }

  override fun onResetSuccess() {
    // Creates the dialog that showLoading and hideLoading rely on; calling either one earlier
    // throws because the field is uninitialised.
    mDialogProgressCustom = ProgressDialog(this)
  }

  override fun onSubmitSuccess() {
    findViewById<ButtonCustom>(R.id.mButtonBack).setOnClickListener { onBackPressed() }

    findViewById<ButtonCustom>(R.id.btnNext).setOnClickListener {
      // A request is sent only when NetworkHelper reports that the network is available.
      if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
        if (findViewById<RadioButton>(R.id.radioButtonEmail).isChecked) {
          // Channel codes 1 (email) and 2 (phone) are the same values showErrorMessage passes to
          // the OTP screen.
          presenter.submitRequest(usernameOrEmail, 1)
        } else if (findViewById<RadioButton>(R.id.radioButtonPhone).isChecked) {
          presenter.submitRequest(usernameOrEmail, 2)
        }
      }
    }

    // Each tap unchecks the other button and swaps the tints, so at most one channel is selected
    // and highlighted at a time.
    findViewById<RadioButton>(R.id.radioButtonEmail).setOnClickListener {
      findViewById<RadioButton>(R.id.radioButtonPhone).isChecked = false
      findViewById<RadioButton>(R.id.radioButtonEmail).isChecked = true
      findViewById<RadioButton>(R.id.radioButtonEmail).setRadioButtonTintHex(mDataManager.loginButtonColor)
      findViewById<RadioButton>(R.id.radioButtonPhone).setRadioButtonTintRes(R.color.gray)
    }

    findViewById<RadioButton>(R.id.radioButtonPhone).setOnClickListener {
      findViewById<RadioButton>(R.id.radioButtonEmail).isChecked = false
      findViewById<RadioButton>(R.id.radioButtonPhone).isChecked = true
      findViewById<RadioButton>(R.id.radioButtonEmail).setRadioButtonTintRes(R.color.gray)
      findViewById<RadioButton>(R.id.radioButtonPhone).setRadioButtonTintHex(mDataManager.loginButtonColor)
    }

    // Starts LoginActivity without finishing this screen.
    findViewById<TextViewCustom>(R.id.btnReturnToLogin).setOnClickListener { LoginActivity.launch(this) }
  }

  override fun showProgress(errorCode: Int) {
    // Shows an alert for the status code through ServiceResult, using the presenter's data
    // manager.
    ServiceResult.onAlertError(this, errorCode, presenter.mDataManager)
  }

  companion object {
    const val EXTRAS_USERNAME_OR_EMAIL = "EXTRAS_USERNAME_OR_EMAIL"
    const val EXTRAS_FORGOT_PASSWORD = "EXTRAS_FORGOT_PASSWORD"
    const val EXTRAS_TYPE = "EXTRAS_TYPE"

    /**
     * Puts each value under the same key that readIntentExtras reads; a null forgotPassword leaves
     * the email and phone rows hidden for type 1.
     */
    fun start(activity: Activity,
        usernameOrEmail: String,
        forgotPassword: ForgotPassword?,
        type: Int) {
      val intent = Intent(activity,
          ForgotPasswordResultActivity::class.java)
      intent.putExtra(EXTRAS_USERNAME_OR_EMAIL, usernameOrEmail)
      intent.putExtra(EXTRAS_FORGOT_PASSWORD, forgotPassword)
      intent.putExtra(EXTRAS_TYPE, type)
      activity.startActivity(intent)
    }
  }
}
