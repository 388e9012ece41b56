/*
 * Runs a screen for a locked account, where the user types an email and the presenter is asked to
 * submit it. onCreate injects the presenter, attaches this activity as its view, reads the detail
 * text from the intent and then runs initPresenterData, which hands each setup step to the
 * presenter. The view methods here apply the texts, colours, listeners and button state. Views are
 * found through findCachedView and kept in viewCache. The dataManager field is set only in
 * applyTheme, so every method that reads it needs applyTheme to have run first or the lateinit
 * access throws.
 */
package com.talsazo.hrd.ui.login.lock

import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.loadViewBackground
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import accountlock.AccountLockPresenter
import accountlock.AccountLockView
import javax.inject.Inject
import timber.log.Timber

class AccountLockActivity : BaseMvpActivity(), AccountLockView,
    PasswordDialog.PasswordListener {

    companion object {
    }

    @Inject
    lateinit var presenter: AccountLockPresenter
    /**
     * Dictionary key for the line under the title, read from the intent and resolved in
     * applyDictionaryTexts.
     */
    private var detailText = ""

    override fun getLayoutResId(): Int =
        R.layout.activity_forgot_password
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    private lateinit var dataManager: DataManager

    /** Built in showErrorDialog, which initPresenterData runs first; showLoading and hideLoading use it. */
    private lateinit var progressDialog: ProgressDialog

    /**
     * Injection must come before onAttach because presenter is a lateinit filled by it, and
     * onAttach must come before initPresenterData so the presenter already has this view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getActivityComponent().inject(this)
        presenter.onAttach(this)
        readIntentExtras()
        initPresenterData()
    }

    fun readIntentExtras() {

        // With no extras the block is skipped and detailText stays empty; a missing or null
        // EXTRAS_DETAIL also falls back to the empty string.
        intent.extras?.run {
            detailText = this.getString("EXTRAS_DETAIL") ?: ""
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the onAttach call in onCreate.
        presenter.onDetach()
    }

    override fun showConfirmDialog() {
        // The dialog gets the email text as it is now and this activity as its PasswordListener;
        // dataManager must already be set.
        val passwordDialog = PasswordDialog(this, dataManager)
        passwordDialog.show(PasswordDialog.EMAIL_SENT_STATE, (findCachedView(ViewIds.edtEmail) as TextInputEditTextCustom).text.toString(), this)
    }

    // Looks a view up once and keeps it by id.
    override fun findCachedView(id: Int): View? {
        var v = viewCache[id]
        // A null lookup is not cached, so an id that is absent from the layout is searched for
        // again on every call.
        if (v == null) {
            v = findViewById(id)
            if (v != null) {
                viewCache[id] = v
            }
        }
        return v
    }

    override fun showErrorDialog() {
        // Builds the dialog that showLoading shows and hideLoading closes.
        progressDialog = ProgressDialog(this)
    }

    override fun showLoading() {
        progressDialog.show()
    }

    override fun hideLoading() {
        progressDialog.dismiss()
    }

    override fun updateNextButtonState() {
        val nextButton = findCachedView(ViewIds.btnNext) as ButtonCustom
        // isNullOrEmpty does not trim, so an empty field disables Next while a single space
        // enables it.
        nextButton.isEnabled = !(findCachedView(ViewIds.edtEmail) as TextInputEditTextCustom).text.isNullOrEmpty()
    }

    override fun onSubmit() {
        val networkHelper = NetworkHelper
        // The email is submitted only when the network check returns true; otherwise nothing is
        // sent from here. The text is read at click time, not from a stored value.
        if (networkHelper.checkNetworkAvailable(this, true, dataManager)) {
            val email = (findCachedView(ViewIds.edtEmail) as TextInputEditTextCustom).text.toString()
            presenter.submitForgot(email)
        }
    }

    override fun showServiceError(code: Int) {
        ServiceResult.onAlertError(this, code, dataManager)
    }

    override fun initPresenterData() {
        // This runs first so that progressDialog exists before any later step can reach
        // showLoading or hideLoading.
        showErrorDialog()
        presenter.setDefaultEditTextState()
        presenter.setDefaultEmail()
        presenter.setStartCountForgotPwd()
        presenter.setEnableEmail()
        presenter.bindBackListener()
        presenter.setForgotBtnState()
        presenter.updateNextButtonState()
        presenter.bindNextListener()
        presenter.setEditTextEmailListener()
    }

    override fun applyDictionaryTexts() {
        (findCachedView(ViewIds.tvForgotPasswordTitle) as TextViewCustom).text = dataManager.getDict("account_locked")
        (findCachedView(ViewIds.tvForgotPasswordSuggest) as TextViewCustom).text = dataManager.getDict(detailText)
        (findCachedView(ViewIds.edtEmail) as TextInputEditTextCustom).hint = dataManager.getDict("email")
        (findCachedView(ViewIds.btnReturnToLogin) as TextViewCustom).apply {
            text = dataManager.getDict("return_login")
            // OR-ing keeps the view's other paint flags and only adds the underline.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        (findCachedView(ViewIds.btnNext) as ButtonCustom).text = dataManager.getDict("send")
    }

    override fun applyTheme(dataManager: DataManager) {
        // Stored before anything else, since this is the only place the field is set and the other
        // view methods read it.
        this.dataManager = dataManager
        val viewTheme = findCachedView(ViewIds.layoutEmail) as LinearLayout
        viewTheme.setBackgroundTintHex(dataManager.getLoginTextColor())
        val errorTheme = findCachedView(ViewIds.imgStatusIcon) as ImageView
        // The error icon's tint comes from a fixed colour resource, not from the theme colours in
        // dataManager.
        val colorResult = ContextCompat.getColor(this, R.color.status_error)
        errorTheme.setColorFilter(colorResult, android.graphics.PorterDuff.Mode.SRC_IN)
        (findCachedView(ViewIds.tvForgotPasswordTitle) as TextViewCustom).setTextColorHex(dataManager.getLoginTextColor())
        (findCachedView(ViewIds.tvForgotPasswordSuggest) as TextViewCustom).setTextColorHex(dataManager.getLoginTextColor())
        (findCachedView(ViewIds.edtEmail) as TextInputEditTextCustom).setTextColorHex(dataManager.getLoginTextColor())
        (findCachedView(ViewIds.edtEmail) as TextInputEditTextCustom).setBackgroundTintHex(dataManager.getLoginTextColor())
        (findCachedView(ViewIds.btnNext) as ButtonCustom).setBackgroundTintHex(dataManager.getLoginButtonColor())
        (findCachedView(ViewIds.btnNext) as ButtonCustom).setTextColorHex(dataManager.getLoginButtonTextColor())
        (findCachedView(ViewIds.btnReturnToLogin) as TextViewCustom).setTextColorHex(dataManager.getLoginTextColor())
        (findCachedView(ViewIds.lineEmail) as View).setBackgroundColorHex(dataManager.getLoginTextColor())
    }

    override fun applyBackground() {
        val viewBackground = findCachedView(ViewIds.layoutBG) as RelativeLayout
        viewBackground.loadViewBackground(dataManager.getLoginBackground())
    }

    override fun onReturnLogin() {
        finish()
    }

    override fun showStatus(status: String) {
        (findCachedView(ViewIds.layoutStatus) as LinearLayout).visibility = View.VISIBLE
        val text = findCachedView(ViewIds.tvStatus) as TextViewCustom
        text.text = dataManager.getDict(status)
    }

    override fun bindEmailWatcher() {
        val emailWacher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {  }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {  }

            override fun afterTextChanged(s: Editable) {
                // Each edit re-checks the Next button through the presenter, so the button follows
                // the empty-email rule in updateNextButtonState.
                presenter.updateNextButtonState()
            }
        }
        (findCachedView(ViewIds.edtEmail) as TextInputEditTextCustom).addTextChangedListener(emailWacher)
    }

    override fun showError(error: Throwable) {
        // A null message becomes the text "null" through toString, both in the log and in the
        // toast.
        Timber.e(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showErrorIcon() {
        (findCachedView(ViewIds.imgErrorIcon) as ImageView).visibility = View.VISIBLE
    }

    override fun bindBackListener() {
        (findCachedView(ViewIds.btnReturnToLogin) as TextViewCustom).setOnClickListener {
            // This has the same effect as onReturnLogin: it closes this activity, and the screen
            // below it in the back stack shows again.
            finish()
        }
    }

    override fun bindNextListener() {
        (findCachedView(ViewIds.btnNext) as ButtonCustom).setOnClickListener {
            // The click goes through onSubmit, so the network check applies to every send.
            onSubmit()
        }
    }
}
