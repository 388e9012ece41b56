/*
 * Walks the user through a request form one question per page. onCreate reads the ids and location
 * lists from the intent and asks FormPresenter for the starting section; showForm, the presenter's
 * reply, keeps the form and step, picks out the current section's questions and shows the first.
 * Back and Next move questionIndex, and Next on the last question submits the non-null answers
 * with the id of the following section, then moves sectionId on to it. Each RequestFormFragment
 * writes answers through setAnswer into formAnswer, which lasts across sections and is handed to
 * every new fragment. showNoNext opens the summary and closes this screen.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.form

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import app.form.FormPresenter
import app.form.FormView
import app.form.adapter.RequestFormFragment
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.main.content.main.publicrequest.form.summary.FormSummaryActivity
import com.talsazo.kha.R
import javax.inject.Inject

/**
 * The request form of a content request, one question per page. The section given at start is
 * loaded through FormPresenter; Next moves through its questions, the last one submits the section's
 * answers, which loads the following section of the form or, after the last section, opens the
 * form summary.
 */
class RequestFormActivity : BaseMvpActivity(), FormView, RequestFormFragment.AnswerUpdater,
    RequestFormFragment.UploadStatusListener {

    @Inject
    lateinit var presenter: FormPresenter

    private lateinit var dataManager: DataManager
    private lateinit var progressDialog: ProgressDialog

    private var contentId = 0
    private var formId = 0
    private var sectionId = 0
    private var locationDomestic = ArrayList<Location>()
    private var locationOverseas = ArrayList<Location>()

    private var form: FormList? = null
    private var questions: List<BaseQuestion> = emptyList()
    private var questionIndex = 0
    private var step = 1
    private val formAnswer = HashMap<String, Any?>()

    override fun getLayoutResId(): Int = R.layout.activity_form

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before attachView because presenter is a lateinit set by it; touching
        // it earlier throws UninitializedPropertyAccessException.
        activityComponent.inject(this)
        presenter.attachView(this)
        // Runs before the load below, which uses the ids it sets; with no extras the ids stay 0
        // and both lists empty.
        readExtras()
        progressDialog = ProgressDialog(this)
        // dataManager is only set in showDataManagerState, and showFormError and showProgress read
        // it, so that callback has to come before either of them.
        presenter.showDataManagerState()
        // On the first question this gives -1, which showQuestion ignores; the button is also
        // hidden there.
        findViewById<TextViewCustom>(R.id.btnBack).setOnClickListener { showQuestion(questionIndex - 1) }
        findViewById<TextViewCustom>(R.id.btnNext).setOnClickListener { onNext() }
        // step starts at 1 and is replaced by each showForm, so later loads and submits pass the
        // presenter's value.
        presenter.loadContentSection(contentId, formId, sectionId, step)
    }

    private fun readExtras() {
        intent.extras?.let {
            contentId = it.getInt(EXTRAS_CONTENT_ID)
            formId = it.getInt(EXTRAS_FORM_ID)
            sectionId = it.getInt(EXTRAS_SECTION_ID)
            locationDomestic = it.getParcelableArrayList(EXTRAS_LOCATION_DOMESTIC) ?: ArrayList()
            locationOverseas = it.getParcelableArrayList(EXTRAS_LOCATION_OVERSEAS) ?: ArrayList()
        }
    }

    /**
     * Position of sectionId in the form's section list, or 0 when no form is loaded yet or the id
     * is not in it; sections with ids [7, 9, 12] and sectionId 9 give 1.
     */
    private fun currentSectionIndex(): Int =
        form?.section_list?.indexOfFirst { it.id == sectionId }?.takeIf { it >= 0 } ?: 0

    private fun onNext() {
        // With 3 questions, Next from index 0 or 1 pages forward and from index 2 submits the
        // section.
        if (questionIndex < questions.size - 1) {
            showQuestion(questionIndex + 1)
            return
        }
        // The last question of the section submits the section; the next section (if any) follows.
        val nextSectionId = form?.section_list?.getOrNull(currentSectionIndex() + 1)?.id
        // Null answers are dropped, so a question set back to null is not sent at all; the
        // presenter gets a map of non-null values only.
        val answers = HashMap<String, Any>()
        formAnswer.forEach { (key, value) -> if (value != null) answers[key] = value }
        // nextSectionId is null after the last section: with ids [7, 9, 12] and sectionId 12,
        // index 2 + 1 has no section.
        presenter.submitContentSection(contentId, formId, sectionId, nextSectionId, answers, step)
        // sectionId moves on right after the submit call rather than after its reply, so the next
        // showForm or showRetry works on the new section; after the last section it stays.
        if (nextSectionId != null) sectionId = nextSectionId
    }

    private fun showQuestion(index: Int) {
        // Out-of-range indexes do nothing, which also covers an empty question list: then no page
        // is shown.
        if (index < 0 || index >= questions.size) return
        questionIndex = index
        // INVISIBLE rather than GONE keeps Back's space in the layout on the first question.
        findViewById<View>(R.id.btnBack).visibility = if (index == 0) View.INVISIBLE else View.VISIBLE
        // Each page replaces the fragment in navHost with a new one, given the shared formAnswer
        // map and both location lists.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.navHost,
                RequestFormFragment.newInstance(
                    formId, step, questions[index], true, formAnswer, locationDomestic, locationOverseas
                )
            )
            .commit()
    }

    override fun showForm(form: FormList, step: Int) {
        this.form = form
        this.step = step
        // An unknown sectionId falls back to the first section; a section without question_list
        // gives no questions, and showQuestion(0) then shows nothing.
        questions = form.section_list?.getOrNull(currentSectionIndex())?.question_list.orEmpty()
        showQuestion(0)
    }

    override fun showDataManagerState(dataManager: DataManager) {
        this.dataManager = dataManager
        setupToolbar(findViewById<Toolbar>(R.id.toolBar), dataManager.getDict("request_form"), dataManager)
    }

    override fun showNoNext() {
        // Runs when no section follows; finishing right after means Back does not return to the
        // form.
        FormSummaryActivity.start(this, contentId, formId, true)
        finish()
    }

    override fun setAnswer(key: String, value: Any?) {
        // Stores null as well; onNext leaves nulls out when it submits.
        formAnswer[key] = value
    }

    override fun onUploadStarted() = showSubmitProgress()

    override fun onUploadDone() = hideSubmitProgress()

    override fun showLoading() = showFormLoading()

    override fun hideLoading() = hideFormLoading()

    /**
     * Submit progress and form loading share one ProgressDialog, so either hide call dismisses
     * whichever is showing.
     */
    override fun showSubmitProgress() = progressDialog.show()

    override fun hideSubmitProgress() = progressDialog.dismiss()

    override fun showFormLoading() = progressDialog.show()

    override fun hideFormLoading() = progressDialog.dismiss()

    override fun showEmptyState() {
        findViewById<View>(R.id.navHost).visibility = View.GONE
    }

    override fun showRetry() {
        // Retrying reloads the current sectionId with the last step received.
        presenter.loadContentSection(contentId, formId, sectionId, step)
    }

    override fun showContent() {
        findViewById<View>(R.id.navHost).visibility = View.VISIBLE
    }

    override fun enableButton(button: Button) {
        button.isEnabled = true
    }

    override fun disableButton(button: Button) {
        button.isEnabled = false
    }

    override fun showFormError() {
        showShortToast(dataManager.getDict("error"))
    }

    override fun showError(throwable: Throwable) {
        showShortToast(throwable.message.toString())
        ServiceResult.onThrowableException(this, throwable)
    }

    override fun showProgress(progress: Int) {
        ServiceResult.onAlertError(this, progress, dataManager)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home acts as Back, and the superclass handler still runs afterwards.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the presenter's link to the view made by attachView in onCreate.
        presenter.detachView()
    }

    companion object {
        private const val EXTRAS_CONTENT_ID = "EXTRAS_CONTENT_ID"
        private const val EXTRAS_FORM_ID = "EXTRAS_FORM_ID"
        private const val EXTRAS_SECTION_ID = "EXTRAS_SECTION_ID"
        private const val EXTRAS_LOCATION_DOMESTIC = "EXTRAS_LOCATION_DOMESTIC"
        private const val EXTRAS_LOCATION_OVERSEAS = "EXTRAS_LOCATION_OVERSEAS"

        /**
         * contentId is the content (request) the form belongs to, formId the request form and
         * sectionId the section to open first; the location lists feed the location questions.
         */
        fun start(
            activity: Activity,
            contentId: Int,
            formId: Int,
            sectionId: Int,
            locationDomestic: ArrayList<Location>,
            locationOverseas: ArrayList<Location>
        ) {
            // The extra keys match the ones readExtras reads; the location lists travel as
            // parcelable array lists.
            val intent = Intent(activity, RequestFormActivity::class.java)
            intent.putExtra(EXTRAS_CONTENT_ID, contentId)
            intent.putExtra(EXTRAS_FORM_ID, formId)
            intent.putExtra(EXTRAS_SECTION_ID, sectionId)
            intent.putParcelableArrayListExtra(EXTRAS_LOCATION_DOMESTIC, locationDomestic)
            intent.putParcelableArrayListExtra(EXTRAS_LOCATION_OVERSEAS, locationOverseas)
            activity.startActivity(intent)
        }
    }
}
