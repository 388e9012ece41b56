/*
 * Runs the sign-up screen. RegisterPresenter supplies a Register form definition and a
 * ConsentStatus; the form's fields and the formAnswers map go into QuestionAdapter, and every
 * field callback writes its edit back into formAnswers. Privacy and terms checkboxes appear only
 * when ConsentStatus requires them, stay locked until the matching PDPADialog has been shown, and
 * gate the register button. A button press shows progressDialog and runs validateInputs, which
 * either redraws the list with error keys or sends formAnswers to presenter.register.
 * attachDataManager must run before onCreate's network check and before any callback that reads
 * dataManager.
 */
package com.talsazo.hrd.ui.login.register

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.custom.view.dynamic.enroll.datefield.DateFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.datetimefield.DateTimeFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.dropdown.DropDown2FieldView
import com.talsazo.hrd.custom.view.dynamic.enroll.dropdown.DropDownFieldView
import com.talsazo.hrd.custom.view.dynamic.enroll.numberfield.NumberFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.radio.RadioQuestionHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textarea.TextAreaViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textfield.EnrollTextFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.timefield.TimeFieldView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.CountExperience
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.register.Register
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.applyTextLinks
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setCheckBoxTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.login.NewLoginActivity
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.content.minor.pdpa.ui.PDPADialog
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PasswordValidator
import com.talsazo.kha.R
import consent.ConsentDetail
import consent.ConsentStatus
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_new_register.*
import logging.Logger
import accept.AcceptTermHolder

class RegisterActivity : BaseMvpActivity(), RegisterView,
        TextAreaViewHolder.TextAreaChangeListener,
        RadioQuestionHolder.RadioClickListener,
        AcceptTermHolder.AcceptBoxListener,
        EnrollTextFieldViewHolder.TextFieldChangeListener,
        NumberFieldViewHolder.NumberFieldChangeListener,
        DropDownFieldView.DropDownFieldChangeListener,
        DateFieldViewHolder.DateFieldChangeListener,
        TimeFieldView.TimeFieldChangeListener,
        DateTimeFieldViewHolder.DateTimeChangeListener,
        DropDown2FieldView.DropDown2FieldListener,
        ConfirmDialog.ConfirmListener{

    /**
     * start launches this screen with a plain Intent that carries no extras.
     */
    companion object LAUNCHER {
        fun start(activity: Activity) {
            val intent = Intent(activity, RegisterActivity::class.java)
            activity.startActivity(intent)
        }
    }

    @Inject
    lateinit var adapter: QuestionAdapter
    @Inject
    lateinit var presenter: RegisterPresenter
    override fun getLayoutResId(): Int {
        return R.layout.activity_new_register
    }

    /**
     * Set only by attachDataManager. Nearly every view method reads it, so any use before that
     * call throws on the lateinit read.
     */
    private lateinit var dataManager: DataManager
    /**
     * Set only in onRegisterSuccess. The register-button click handler checks isInitialized before
     * validateInputs reads it.
     */
    private lateinit var register: Register

    /**
     * isEditable and isPreview are never reassigned in this class, so bindQuestionAdapter always
     * passes false for countDown and required.
     */
    private var isEditable: Boolean = false
    private var isPreview: Boolean = false
    /**
     * Holds one entry per answered field key, and every form callback writes into it. A missing
     * key counts as unanswered in validateInputs; putFormAnswer removes a key when its value is
     * null.
     */
    private val formAnswers = HashMap<String, Any>()
    /**
     * Set by showEmailError and kept for every later bindQuestionAdapter call.
     */
    private var message = ""
    /**
     * Created only in hideRegisterLoading. The register-button click handler checks isInitialized
     * before showTermsDialog calls show on it.
     */
    private lateinit var progressDialog: ProgressDialog

    override fun showLoading() {
        tvEmpty?.showLoading()
    }

    override fun hideLoading() {
        tvEmpty?.showContent()
    }

    override fun showRegisterLoading() {
        // The toolbar is set up with an empty title here.
        setupToolbar(toolBar, "", dataManager)

    }

    override fun hideRegisterLoading() {
        // Each call replaces progressDialog with a new instance.
        progressDialog = ProgressDialog(this)
    }


    override fun showProgress(resId: Int) {
        ServiceResult.onAlertError(this, resId, dataManager)
    }

    override fun showError(error: Throwable) {
        // The same message is logged, shown as a short toast, and then the throwable is passed to
        // ServiceResult.
        Logger.error(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun clearForm() {

    }

    override fun navigateToOtp() {
        // Applies the register title and link styling, then greys out the register button and
        // removes its click listener. The button is active again only after updateRegisterButton
        // runs.
        tvTitle.text = dataManager.getDict("register")
        tvTitle.setTextColorHex(dataManager.loginTextColor)
        tvRegister.text = String.format("%s %s", dataManager.getDict("already_have_account"), dataManager.getDict("login"))
        tvRegister.setTextColorHex(dataManager.loginTextColor)
        tvRegister.setLinkTextColor(Color.parseColor(dataManager.primaryColor))
        // Only the localized "login" part of the combined text becomes a link, and it launches
        // NewLoginActivity.
        tvRegister.applyTextLinks(
            Pair(dataManager.getDict("login"), View.OnClickListener { NewLoginActivity.launcher.launch(this)
            }))

        // เปลี่ยน color (Gray 68) and disabled state
        btnRegister.text = dataManager.getDict("register")
        btnRegister.setBackgroundTintRes(R.color.gray68)
        btnRegister.isClickable = false
        btnRegister.setOnClickListener(null)

    }

    override fun showProfile(mProfile: Profile) {
        // finish runs after MainActivity starts, so Back from the main screen does not return
        // here.
        MainActivity.startMain(this, true, true)
        finish()
    }

    override fun showEmailError(message: String) {
        // The message is stored before the rebind so that bindQuestionAdapter passes it to the
        // adapter.
        this.message = message
        bindQuestionAdapter()
        setupRecyclerView()
        return
    }

    override fun onRegisterSuccess(mRegister: Register, registerTermPublishResponse: ConsentStatus) {
        // register and consentStatus must be set first: updateRegisterButton and
        // setupConsentCheckboxes read consentStatus, and bindQuestionAdapter reads register.
        register = mRegister
        this.consentStatus = registerTermPublishResponse
        updateRegisterButton()
        setupConsentCheckboxes()
        bindQuestionAdapter()
        setupRecyclerView()
    }

    /**
     * Stays null until onRegisterSuccess. While it is null, updateRegisterButton treats both
     * consents as satisfied.
     */
    private var consentStatus: ConsentStatus? = null

    /**
     * Holds at most one dialog. showSocialError dismisses the previous one before building a
     * replacement.
     */
    private var pdpaDialog: PDPADialog? = null

    override fun showTermsDialog() {
        // showTermsDialog and showRegisterForm only show and dismiss progressDialog. The click
        // path shows it, and validation failure or no network hides it again.
        progressDialog.show()
    }
    override fun showRegisterForm() {
        progressDialog.dismiss()
    }

    fun showValidationErrors(errorList: ArrayList<String>) {
        // The error keys go to the adapter, and the recycler is reattached to it. The progress
        // dialog opened by the button press is then dismissed.
        bindQuestionAdapter(errorList)
        setupRecyclerView()
        showRegisterForm()
    }

    override fun attachDataManager(mDataManager: DataManager) {
        this.dataManager = mDataManager
        toolBar.setBackgroundColorRes(R.color.white)
        updateRegisterButton()
    }

    override fun showSuccessMessage() {
        // These two entries are added to the same map that presenter.register receives.
        formAnswers["is_remember"] = true
        formAnswers["language"] = dataManager.currentProfileLanguage
    }

    /**
     * Runs only after onRegisterSuccess has set register; before that the lateinit read throws.
     * Every field is checked, even when formAnswers is empty.
     */
    private fun validateInputs() {
        val errorList = ArrayList<String>()

        // The form definition's field_list is asserted non-null here.
        val questions = register.field_list!!
        if (questions.isNotEmpty()) {
            for (i in 0 until questions.size) {
                val key = "${questions[i].key}"

                // Built only for the string checks below. The null test on the next line uses the
                // raw map entry, so an answered field is never mistaken for the text "null".
                val value = "${formAnswers[key]}"

                // An absent answer is an error only for non-optional fields. Optional fields are
                // skipped without further checks.
                if (formAnswers[key] == null) {
                    if (!questions[i].is_optional) {
                        errorList.add(key)
                    }
                } else {
                    when (key) {
                        "email" -> {
                            if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                                errorList.add(key)
                            } else if (questions[i].min_length != null && value.length < questions[i].min_length!!) {
                                errorList.add(key)
                            }
                        }

                        "username" -> {
                            if (questions[i].username_type == "email") {
                                if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                                    errorList.add(key)
                                } else if (questions[i].min_length != null && value.length < questions[i].min_length!!) {
                                    errorList.add(key)
                                }
                            } else if (questions[i].username_type == "username_or_email") {
                                if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                                    if (!PasswordValidator.validate(dataManager, value, false).first) {
                                        errorList.add(key)
                                    } else if (questions[i].min_length != null && value.length < questions[i].min_length!!) {
                                        errorList.add(key)
                                    }
                                }
                            } else {
                                if (!PasswordValidator.validate(dataManager, value, false).first) {
                                    errorList.add(key)
                                } else if (questions[i].min_length != null && value.length < questions[i].min_length!!) {
                                    errorList.add(key)
                                }
                            }
                        }

                        "phone" -> {
                            // min_length defaults to 0 when absent. With min_length 10,
                            // "0812345678" passes (10 characters, leading '0'), while "812345678"
                            // fails on both counts.
                            if (value.length < (questions[i].min_length ?: 0) || value[0].toString() != "0") {
                                errorList.add(key)
                            }
                        }

                        "password" -> {
                            // This is the only field validated with the true flag. The username
                            // paths pass false.
                            if (!PasswordValidator.validate(dataManager, value, true).first) {
                                errorList.add(key)
                            } else if (questions[i].min_length != null && value.length < questions[i].min_length!!) {
                                errorList.add(key)
                            }
                        }

                        "confirm_password" -> {
                            // The two raw map values are compared with equals. A confirm value
                            // entered while the password is absent never equals null, so it is
                            // flagged.
                            if (formAnswers[key] != formAnswers["password"]) {
                                errorList.add(key)
                            }
                        }

                        else -> {
                            // Every other key is checked only against min_length on its string
                            // form.
                            if (questions[i].min_length != null && value.length < questions[i].min_length!!) {
                                errorList.add(key)
                            }
                        }
                    }
                }
            }
        }

        // Errors keep the user on the form. Only a fully valid map reaches submitRegister.
        if (errorList.isNotEmpty()) {
            Logger.debug("-- errorList = $errorList")
            showValidationErrors(errorList)
        } else {
            submitRegister()
        }
    }


    private fun submitRegister() {
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            // submit form
            presenter.register(formAnswers)
        } else {
            // When there is no network, only the progress dialog is dismissed, and formAnswers
            // keeps its contents for a retry.
            showRegisterForm()
        }
    }

    private fun updateRegisterButton() {
        // A consent that is not required counts as checked. For example, with privacyRequired true
        // and termsRequired false, only checkboxPrivacy decides the button state.
        val privacyChecked = if (consentStatus?.privacyRequired == true) checkboxPrivacy.isChecked else true
        val termsChecked = if (consentStatus?.termsRequired == true) checkboxTerms.isChecked else true

        if (privacyChecked && termsChecked) {
            btnRegister.setBackgroundTintHex(dataManager.primaryColor)
            btnRegister.isClickable = true
            btnRegister.setOnClickListener {
                // The button can be enabled before onRegisterSuccess or hideRegisterLoading has
                // run, since attachDataManager calls this with consentStatus still null. This
                // guard skips clicks until both lateinit fields exist.
                if (!::register.isInitialized || !::progressDialog.isInitialized) return@setOnClickListener
                // The progress dialog opens before validation. validateInputs then either
                // dismisses it or leaves it for the network request.
                showTermsDialog()
                validateInputs()
            }
        } else {
            btnRegister.setBackgroundTintRes(R.color.gray68)
            btnRegister.isClickable = false
            btnRegister.setOnClickListener(null)
        }
    }

    private fun setupConsentCheckboxes() {
        // Privacy
        if (consentStatus?.privacyRequired == true) {
            // Seeded with false so that the key exists even if the user never ticks the box.
            formAnswers["is_accepted_privacy"] = false
            linearLayoutPrivacy.visibility = View.VISIBLE
            tvPrivacyText.setTextColorHex(dataManager.notificationColor)
            val textPrivacy = "<u>${String.format(
                "${dataManager.getDict("i_accept")} ${dataManager.getDict("privacy_notice")}"
            )}</u>"
            tvPrivacyText.text = Html.fromHtml(textPrivacy)

            tvPrivacyText.setOnClickListener {
                // Tapping the text asks the presenter for the privacy dialog content.
                presenter.loadDialogDetail("DIALOG_TYPE_PRIVACY_NOTICE")
            }

            checkboxPrivacy.setCheckBoxTintHex(dataManager.buttonDisableColor)
            // The checkbox starts locked with the disabled tint. Only the onShown callback in
            // showSocialError unlocks it, for the matching dialog type.
            checkboxPrivacy.isClickable = false
            // Checking or unchecking writes a boolean answer and re-evaluates the register button.
            // This also fires when the PDPADialog accept action sets isChecked.
            checkboxPrivacy.setOnCheckedChangeListener { _, isChecked ->
                putFormAnswer("is_accepted_privacy", isChecked)
                updateRegisterButton()
            }
        }

        // Terms
        if (consentStatus?.termsRequired == true) {
            // The terms checkbox mirrors the privacy block: it is seeded with false, locked with
            // the disabled tint, and unlocked only after its dialog type is shown.
            formAnswers["is_accepted_term"] = false
            linearLayoutTerms.visibility = View.VISIBLE
            tvTermText.setTextColorHex(dataManager.notificationColor)
            val textTerm = "<u>${String.format(
                "${dataManager.getDict("i_accept")} ${dataManager.getDict("terms_condition")}"
            )}</u>"
            tvTermText.text = Html.fromHtml(textTerm)

            tvTermText.setOnClickListener {
                presenter.loadDialogDetail("DIALOG_TYPE_TERMS_CONDITION")
            }

            checkboxTerms.setCheckBoxTintHex(dataManager.buttonDisableColor)
            checkboxTerms.isClickable = false
            checkboxTerms.setOnCheckedChangeListener { _, isChecked ->
                putFormAnswer("is_accepted_term", isChecked)
                updateRegisterButton()
            }
        }
    }

    override fun showSocialError(data: ConsentDetail?, type: String) {
        // The previous dialog is dismissed and dropped before a new one is built, so only one
        // PDPADialog is referenced at a time.
        pdpaDialog?.dismiss()
        pdpaDialog = null

        pdpaDialog = PDPADialog(
            context = this,
            dataManager = dataManager,
            terms = data,
            type = type,
            actionListener = { action, _ ->
                when (action) {
                    "ACTION_ACCEPT_PRIVACY_NOTICE" -> checkboxPrivacy.isChecked = true
                    "ACTION_ACCEPT_TERMS_CONDITION" -> checkboxTerms.isChecked = true
                    "ACTION_DECLINE_TERMS_CONDITION" -> {
                        // Declining opens a confirmation with this activity as listener. Its
                        // cancel path lands in onDialogCancel, and onConfirm does nothing.
                        val confirmDialog = ConfirmDialog(this, dataManager)
                        confirmDialog.show(
                            dataManager.getDict("warning"),
                            dataManager.getDict("you_will_not_be_able_to_access_web_and_app"),
                            dataManager.getDict("cancel"),
                            dataManager.getDict("confirm"),
                            this,
                            null,
                            false,
                            false
                        )
                    }
                }
            },
            onShown = { dialogType ->
                when (dialogType) {
                    "DIALOG_TYPE_PRIVACY_NOTICE" -> {
                        // Showing a dialog type only unlocks its checkbox. The user still has to
                        // accept, or tick it, to change the answer.
                        checkboxPrivacy.setCheckBoxTintHex(dataManager.primaryColor)
                        checkboxPrivacy.isClickable = true
                    }
                    "DIALOG_TYPE_TERMS_CONDITION" -> {
                        checkboxTerms.setCheckBoxTintHex(dataManager.primaryColor)
                        checkboxTerms.isClickable = true
                    }
                }
            }
        )
        pdpaDialog?.show()
    }

    override fun onDialogCancel() {
        // The button state is re-evaluated before the consent dialog is closed.
        updateRegisterButton()
        pdpaDialog?.dismiss()
    }

    override fun onAnswerChanged(key: String, value: String?) {
        putFormAnswer(key, value)
    }

    override fun onValueChanged(key: String, value: String?) {
        putFormAnswer(key, value)
    }

    override fun onDropDownSelected(key: String, value: String) {
        putFormAnswer(key, value)
    }

    override fun onDateChanged(key: String?, value: String?) {
        // A null key is stored under the empty string.
        putFormAnswer(key.orEmpty(), value)
    }

    override fun onTimeChanged(key: String, value: String?) {
        putFormAnswer(key, value)
    }

    override fun onRadioSelected(key: String, value: String) {
        putFormAnswer(key, value)
    }

    override fun onTextAreaChanged(key: String, value: String?) {
        putFormAnswer(key, value)
    }

    override fun onTextFieldChanged(key: String, value: String?) {
        putFormAnswer(key, value)
    }

    override fun onDropDown2Selected(key: String, value: CountExperience) {
        putFormAnswer(key, value)
    }

    fun putFormAnswer(key: String, value: Any?) {
        // Storing null is turned into a removal, so validateInputs sees the field as unanswered
        // again.
        if (value != null) formAnswers[key] = value else formAnswers.remove(key)
        // Every answer is logged on each change, with the two password keys masked.
        formAnswers.keys.forEach {
            // password values stay out of the log
            val shown = if (it == "password" || it == "confirm_password") "***" else formAnswers[it]
            Logger.error("$it $shown")
        }
    }

    override fun onAcceptChanged(key: String, isAccepted: Boolean) {
        // Accept boxes from the adapter are stored as 1 or 0, while the consent checkboxes above
        // store booleans.
        if (isAccepted) putFormAnswer(key, 1) else putFormAnswer(key, 0)
    }

    fun setupRecyclerView() {
        recyclerViewQuestion.layoutManager = LinearLayoutManager(this)
        // Nested scrolling is turned off for the question list.
        recyclerViewQuestion.isNestedScrollingEnabled = false
        recyclerViewQuestion.adapter = adapter
    }

    /**
     * The default empty errorList is used on normal binds. Only showValidationErrors passes error
     * keys.
     */
    fun bindQuestionAdapter(errorList: ArrayList<String> = ArrayList()) {
        adapter.setupData(
            context = this,
            dataManager = dataManager,
            register = register,
            formAnswer = formAnswers,
            countDown = isEditable,
            message = message,
            required = isPreview,
            errorList = errorList
        )
        // This activity implements every listener interface, so it is passed for all ten slots.
        adapter.setChangeListeners(this, this,
            this, this, this, this,
            this, this, this, this
        )
    }

    override fun onConfirm(textHeader: String) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView, because presenter and adapter are lateinit until
        // inject fills them.
        activityComponent.inject(this)
        presenter.attachView(this)
        initPresenterState()
        // The network check reads dataManager, so attachDataManager must already have run by this
        // point.
        loadRegisterDetail()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // RESULT_OK is set for both the system Back button and the toolbar home button, since
        // onOptionsItemSelected routes home here.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached after super.onDestroy.
        presenter.detachView()
    }

    fun initPresenterState() {
        presenter.setupLanguage()
        presenter.onBackPressed()
        presenter.openTermsAndCondition()
        presenter.openPrivacyNotice()
        presenter.openLogin()
    }

    fun loadRegisterDetail() {
        // Without a network connection, the form definition is never requested on this screen.
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            presenter.fetchRegisterDetail()
        }
    }

}
