/*
 * Runs a screen where the signed-in user picks a new password, checks it against the profile's
 * length limits and the shared password rules, and sends it through the presenter. onCreate must
 * read the intent extras and fetch the DataManager before any view setup, because the labels,
 * hints and length checks read myProfile, lastUpdate and dictionary strings. Focus changes and the
 * save button reuse the same validators, which show or hide tvPasswordError and recolour the field
 * border. After a successful reset, a NewPasswordDialog calls back into onSubmit, which clears the
 * login state and opens the login screen the config names.
 */
package com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.BaseApplication
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.NewPasswordDialog
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ResetPasswordForce
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setStrokeHex
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.login.LoginActivity
import com.talsazo.hrd.ui.login.NewLoginActivity
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.KeyboardUtils
import com.talsazo.hrd.util.PasswordValidator
import com.talsazo.kha.R
import logging.Logger
import java.util.Locale
import javax.inject.Inject

class ResetPasswordActivity : BaseMvpActivity(), ResetPasswordView, NewPasswordDialog.OnSubmitListener {
    override fun getLayoutResId(): Int {
        return R.layout.activity_my_profile_reset_password
    }

    /**
     * Intent extra keys: EXTRAS_PROFILE must hold a parcelable MyProfile; EXTRAS_DATE_LAST_UPDATED
     * is an optional date string.
     */
    companion object {
        const val EXTRAS_PROFILE = "EXTRAS_PROFILE"
        const val EXTRAS_DATE_LAST_UPDATED = "EXTRAS_DATE_LAST_UPDATED"
    }

    @Inject
    lateinit var presenter: ResetPasswordPresenter

    /**
     * Only assigned in onPasswordReset, so showLoading and hideLoading rely on that callback
     * having run first.
     */
    private lateinit var progressDialog: ProgressDialog

    private lateinit var dataManager: DataManager

    private lateinit var myProfile: MyProfile

    /**
     * Per-field toggle states flipped by togglePasswordVisibility; both start false.
     */
    private var passwordVisible: Boolean = false
    private var confirmPasswordVisible: Boolean = false
    /**
     * Stays empty when the extra is absent, which makes setupViews show the "last update -" form.
     */
    private var lastUpdate: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityComponent.inject(this)
        presenter.attachView(this)

        // Must come before setupViews and the validators, which all read myProfile and lastUpdate.
        readIntentExtras()

        dataManager = dataManagerUtils.dataManager()

        presenter.releaseView()

        setupViews()
        bindButtons()
        setupListeners()
    }

    private fun bindButtons() {
        findViewById<TextViewCustom>(ViewIds.tvSave).text = dataManager.getDict("save").uppercase(Locale.getDefault())
        findViewById<TextViewCustom>(ViewIds.tvCancel).text = dataManager.getDict("cancel").uppercase(Locale.getDefault())

        findViewById<TextViewCustom>(ViewIds.tvCancel).setTextColorHex("#8F9295")

        // Cancel takes the same path as back, so it also sets RESULT_OK.
        findViewById<TextViewCustom>(ViewIds.tvCancel).setOnClickListener {
            onBackClick(it)
        }

        findViewById<TextViewCustom>(ViewIds.tvSave).setOnClickListener {
            onSaveClick(it)
        }
    }


    private fun readIntentExtras() {
        // If there are no extras at all, myProfile stays uninitialised; if extras exist without
        // EXTRAS_PROFILE, the !! throws here.
        intent.extras?.let {
            myProfile = it.getParcelable<MyProfile>(EXTRAS_PROFILE)!!
            lastUpdate = it.getString(EXTRAS_DATE_LAST_UPDATED) ?: ""
        }
    }


    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onSaveClick(view: View) {
        // The checks short-circuit in order, so validatePassword runs only when the length is
        // acceptable and cannot overwrite the length message. An empty password does nothing and
        // shows no error.
        if (!findViewById<EditTextCustom>(ViewIds.etPassword).text.isNullOrEmpty() && !validatePasswordLength() && validatePassword()) {
            // Text is compared as plain strings, case-sensitive, only after the new password
            // itself has passed.
            if (findViewById<EditTextCustom>(ViewIds.etConfirmPassword).text.toString() != findViewById<EditTextCustom>(ViewIds.etPassword).text.toString()) {
                showError("password_not_match")
            } else {
                submitResetPassword()
            }
        }
    }

    /**
     * Only "password_not_match" is handled; any other type leaves the views untouched.
     */
    private fun showError(type: String) {
        when (type) {
            "password_not_match" -> {
                findViewById<TextViewCustom>(ViewIds.tvConfirmPasswordError).text = dataManager.getDict("password_not_match")
                findViewById<TextViewCustom>(ViewIds.tvConfirmPasswordError).visibility = View.VISIBLE
                findViewById<TextViewCustom>(ViewIds.tvConfirmPasswordError).setTextColor(Color.parseColor(dataManager.getProgressCanceledColor()))
            }
        }
    }

    private fun setupListeners() {
        // Tapping the background clears focus from both fields, which fires their focus listeners
        // and so runs validation. Returning false leaves the touch unconsumed.
        findViewById<RelativeLayout>(ViewIds.rootView).setOnTouchListener { _, _ ->
            findViewById<EditTextCustom>(ViewIds.etPassword).clearFocus()
            findViewById<EditTextCustom>(ViewIds.etConfirmPassword).clearFocus()
            KeyboardUtils.hideKeyboard(this, findViewById<RelativeLayout>(ViewIds.rootView))
            false
        }
        // Gaining focus highlights the border and hides the old error. Losing focus re-runs the
        // length check and, if that passes, the rule check, so at most one message shows.
        findViewById<EditTextCustom>(ViewIds.etPassword).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                findViewById<LinearLayout>(ViewIds.layoutPassword).setStrokeRes(2, R.color.black)
                findViewById<TextViewCustom>(ViewIds.tvPasswordError).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(ViewIds.layoutPassword).setStrokeHex(1, "#D7D8D9")
            }
            if (!hasFocus) {
                if (!findViewById<EditTextCustom>(ViewIds.etPassword).text.isNullOrEmpty()) {
                    if (!validatePasswordLength()) {
                        validatePassword()
                    }
                }
            }
        }
        findViewById<EditTextCustom>(ViewIds.etConfirmPassword).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                findViewById<LinearLayout>(ViewIds.layoutConfirmPassword).setStrokeRes(2, R.color.black)
                findViewById<TextViewCustom>(ViewIds.tvConfirmPasswordError).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(ViewIds.layoutConfirmPassword).setStrokeHex(1, "#D7D8D9")
            }
            if (!hasFocus) {
                // The mismatch is reported only while no password error is showing, so the confirm
                // field never reports against a password that is itself invalid.
                if (findViewById<TextViewCustom>(ViewIds.tvPasswordError).visibility == View.GONE) {
                    if (findViewById<EditTextCustom>(ViewIds.etConfirmPassword).text.toString() != findViewById<EditTextCustom>(ViewIds.etPassword).text.toString()) {
                        showError("password_not_match")
                    }
                }
            }
        }
    }

    /**
     * Every exit from this screen, including cancel and the toolbar home button, reports RESULT_OK
     * to the caller.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }


    fun setupViews() {
        setupToolbar(findViewById<Toolbar>(ViewIds.toolBar), dataManager.getDict("profile"), dataManager)
        findViewById<TextViewCustom>(ViewIds.tvResetPassword).text =
            dataManager.getDict("reset_password").uppercase(Locale.getDefault())
        findViewById<TextViewCustom>(ViewIds.tvNewPassword).text =
            dataManager.getDict("new_password").uppercase(Locale.getDefault())
        findViewById<TextViewCustom>(ViewIds.tvConfirmPassword).text =
            dataManager.getDict("confirm_password").uppercase(Locale.getDefault())
        // The "input_xx" dictionary entry is used as a format string. The profile's placeholder
        // key, or "password" when it is null, is looked up, lowercased and inserted into it.
        findViewById<EditTextCustom>(ViewIds.etPassword).hint = String.format(
            dataManager.getDict(
                "input_xx"
            ), dataManager.getDict(myProfile.placeholder ?: "password").lowercase(Locale.getDefault())
        )
        findViewById<EditTextCustom>(ViewIds.etConfirmPassword).hint = String.format(
            dataManager.getDict(
                "input_xx"
            ), dataManager.getDict("confirm_password").lowercase(Locale.getDefault())
        )

        // An empty conversion result produces "<last_update> -"; otherwise the short-formatted
        // date follows the label.
        val formattedDate = DateTimeHelper.toUtcDateString(lastUpdate)
        if (formattedDate.isEmpty()) {
            findViewById<TextViewCustom>(ViewIds.tvLastUpdate).text =
                String.format("%s -", dataManager.getDict("last_update"))
        } else {
            findViewById<TextViewCustom>(ViewIds.tvLastUpdate).text = String.format(
                "%s %s",
                dataManager.getDict("last_update"),
                DateTimeHelper.formatDateShort(formattedDate)

            )
        }
        // The label colour is the secondary colour passed through ColorShades.withAlpha with 25.
        findViewById<TextViewCustom>(ViewIds.tvLastUpdate).setTextColorHex(
            ColorShades.withAlpha(
                dataManager.getSecondaryColor(), 25
            )
        )
        findViewById<ImageView>(ViewIds.ivPasswordEye).setOnClickListener {
            togglePasswordVisibility("password")
        }

        findViewById<ImageView>(ViewIds.ivConfirmPasswordEye).setOnClickListener {
            togglePasswordVisibility("confirm_password")
        }
    }

    // Returns true when the password length is out of the allowed range, showing the error.
    fun validatePasswordLength(): Boolean {

        // With a max set, the allowed range is min_length (0 when null) to max_length inclusive.
        // Example: min 8, max 16, length 5 is outside 8..16, so the "length_between" message shows
        // and the method returns true. Length 8 or 16 returns false.
        if (myProfile.max_length != null) {
            val lengthPass = findViewById<EditTextCustom>(ViewIds.etPassword).text?.length ?: 0
            if (lengthPass in (myProfile.min_length ?: 0)..(myProfile.max_length!!)) {
                findViewById<TextViewCustom>(ViewIds.tvPasswordError).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.layoutPassword).setStrokeHex(1, "#D7D8D9")
                return false
            } else {
                findViewById<TextViewCustom>(ViewIds.tvPasswordError).visibility = View.VISIBLE
                findViewById<TextViewCustom>(ViewIds.tvPasswordError).text =
                    (String.format(
                        dataManager.getDict("length_between"),
                        myProfile.min_length,
                        myProfile.max_length
                    ))
                findViewById<TextViewCustom>(ViewIds.tvPasswordError).setTextColor(
                    Color.parseColor(
                        dataManager.getProgressCanceledColor()
                    )
                )
                findViewById<LinearLayout>(ViewIds.layoutPassword).setStrokeHex(
                    2,
                    dataManager.getProgressCanceledColor()
                )
                return true
            }
        } else if (myProfile.min_length != null) {
            val lengthPass = findViewById<EditTextCustom>(ViewIds.etPassword).text?.length ?: 0
            if (lengthPass < myProfile.min_length!!) {
                findViewById<TextViewCustom>(ViewIds.tvPasswordError).visibility = View.VISIBLE
                findViewById<TextViewCustom>(ViewIds.tvPasswordError).text =
                    (String.format(
                        dataManager.getDict("length_at_least"), myProfile.min_length
                    ))
                findViewById<TextViewCustom>(ViewIds.tvPasswordError).setTextColor(
                    Color.parseColor(
                        dataManager.getProgressCanceledColor()
                    )
                )
                findViewById<LinearLayout>(ViewIds.layoutPassword).setStrokeHex(
                    2,
                    dataManager.getProgressCanceledColor()
                )
                return true
            } else {
                findViewById<TextViewCustom>(ViewIds.tvPasswordError).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.layoutPassword).setStrokeHex(1, "#D7D8D9")
                return false
            }
        }
        // Reached only when both limits are null: any length passes and any previous error is
        // cleared.
        findViewById<TextViewCustom>(ViewIds.tvPasswordError).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.layoutPassword).setStrokeHex(1, "#D7D8D9")
        return false
    }

    fun submitResetPassword() {
        // The request carries the stored user id plus both field texts as typed; the two are
        // already known to match when onSaveClick calls this.
        val body = ResetPasswordForce(
            dataManager.getUserId(),
            findViewById<EditTextCustom>(ViewIds.etPassword).text.toString(),
            findViewById<EditTextCustom>(ViewIds.etConfirmPassword).text.toString(),
        )

        // The lambda runs through the presenter once the reset succeeds. The dialog is shown in
        // its changedState with this activity as listener, so its submit leads to onSubmit.
        presenter.resetPassword(body) {
            NewPasswordDialog(this@ResetPasswordActivity, dataManager).show(
                NewPasswordDialog.changedState, null, this@ResetPasswordActivity
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button goes through onBackPressed and then still falls through to the
        // superclass handler.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showLoading() {
        return progressDialog.show()
    }

    override fun hideLoading() {
        return progressDialog.dismiss()
    }

    /**
     * The presenter's onPasswordReset callback is where the progress dialog gets created.
     */
    override fun onPasswordReset() {
        progressDialog = ProgressDialog(this)
    }

    /**
     * Logs the user out after the change. It clears the saved login flag, drops the application's
     * component and launches the login screen chosen by config layout "0" or "1". Any other value
     * launches nothing.
     */
    override fun onSubmit() {
        dataManager.saveAccessLogin(false)
        (application as BaseApplication).setComponent(null)
        if (dataManager.getConfigLoginLayout() == "0") {
            LoginActivity.launch(this)
        } else if (dataManager.getConfigLoginLayout() == "1") {
            NewLoginActivity.launchWithDefaults(this)
        }

    }

    override fun showError(error: Throwable) {
    }

    /**
     * The code is passed to ServiceResult.onAlertError, which decides what alert to show for it.
     */
    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(this, code, dataManager)
    }

    /**
     * Each call flips the matching flag. When the flag becomes true, the field gets
     * PasswordTransformationMethod and the open-eye icon; when it becomes false, the
     * transformation is removed and the closed-eye icon is shown. Type strings other than the two
     * handled leave everything unchanged.
     */
    fun togglePasswordVisibility(type: String) {
        if (type == "password") {
            passwordVisible = !passwordVisible
            if (passwordVisible) {
                findViewById<EditTextCustom>(ViewIds.etPassword).transformationMethod = PasswordTransformationMethod()
                findViewById<ImageView>(ViewIds.ivPasswordEye).setImageResource(R.drawable.ic_new_eye_open)
            } else {
                findViewById<ImageView>(ViewIds.ivPasswordEye).setImageResource(R.drawable.ic_new_eye_close)
                findViewById<EditTextCustom>(ViewIds.etPassword).transformationMethod = null
            }

        } else if (type == "confirm_password") {
            confirmPasswordVisible = !confirmPasswordVisible
            if (confirmPasswordVisible) {
                findViewById<EditTextCustom>(ViewIds.etConfirmPassword).transformationMethod = PasswordTransformationMethod()
                findViewById<ImageView>(ViewIds.ivConfirmPasswordEye).setImageResource(R.drawable.ic_new_eye_open)
            } else {
                findViewById<ImageView>(ViewIds.ivConfirmPasswordEye).setImageResource(R.drawable.ic_new_eye_close)
                findViewById<EditTextCustom>(ViewIds.etConfirmPassword).transformationMethod = null
            }
        }
    }

    fun validatePassword(): Boolean {
        // PasswordValidator.validate returns a pair: first is the pass flag, second is the message
        // shown when it fails.
        val checkpass =
            PasswordValidator.validate(dataManager, findViewById<EditTextCustom>(ViewIds.etPassword).text.toString(), true)
        Logger.d("checkpass is $checkpass")

        // On success the error is hidden and the border goes back to its 1-width neutral stroke.
        // On failure the validator's message is shown in the cancel colour with a 2-width stroke.
        if (checkpass.first) {
            findViewById<TextViewCustom>(ViewIds.tvPasswordError).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.layoutPassword).setStrokeHex(1, "#D7D8D9")

            return true
        } else {
            findViewById<TextViewCustom>(ViewIds.tvPasswordError).text = checkpass.second
            findViewById<TextViewCustom>(ViewIds.tvPasswordError).visibility = View.VISIBLE
            findViewById<TextViewCustom>(ViewIds.tvPasswordError).setTextColor(
                Color.parseColor(
                    dataManager.getProgressCanceledColor()
                )
            )
            findViewById<LinearLayout>(ViewIds.layoutPassword).setStrokeHex(2, dataManager.getProgressCanceledColor())
            return false
        }

    }
}
