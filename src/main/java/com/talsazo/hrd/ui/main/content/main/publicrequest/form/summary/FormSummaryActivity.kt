/*
 * Shows the summary of a request form, or of one content request inside it, and lets an editor
 * confirm its submission. It is the view side of an MVP pair. onCreate injects the presenter and
 * adapter, reads the launch extras, asks the presenter to drive the setup callbacks, and then
 * loads the summary. The presenter pushes back the DataManager, the Summary, loading states and a
 * submit signal. Toolbar setup, ProgressDialog creation, button labels and click listeners are all
 * installed through the showProgress, hideProgress, navigateBack and showErrorDialog callbacks.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.form.summary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog2
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.Summary
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.NetworkHelper
import app.expense.summary.ExpenseSummaryAdapter
import app.expense.summary.RequestFormPresenter
import app.expense.summary.SummaryView
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_summary.*
import logging.Logger

class FormSummaryActivity : BaseMvpActivity(), SummaryView, ConfirmDialog2.ConfirmListener {
    @Inject
    lateinit var presenter: RequestFormPresenter
    @Inject
    lateinit var adapter: ExpenseSummaryAdapter

    private lateinit var summary: Summary
    /**
     * Set only in attachDataManager, yet almost every other method reads it, so that callback must
     * run first or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var dataManager: DataManager
    /**
     * Created in hideProgress, shown by dismissDialog and dismissed by onSubmitted, so those two
     * throw if hideProgress has not run.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * Zero in contentRequestId means no content request, and form-level presenter calls are used
     * instead.
     */
    private var requestFormId: Int = 0
    private var contentRequestId: Int = 0
    /**
     * Stays true only when the intent carries no extras bundle at all. With a bundle that lacks
     * the key, getBoolean yields false.
     */
    private var isEditor = true

    override fun getLayoutResId(): Int {
        return com.talsazo.kha.R.layout.activity_summary
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)

        // Extras are read first because loadSummary picks its call from the ids, and
        // requestAllData comes before loadSummary because loadSummary reads dataManager.
        readIntentExtras()
        requestAllData()
        loadSummary()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun attachDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        toolBar.setBackgroundColorHex(dataManager.headerBackgroundColor)
        btnSubmit.setBackgroundTintHex(dataManager.primaryColor)
        iconSchedule.setImageTintHex(dataManager.primaryColor)
        iconExpenses.setImageTintHex(dataManager.primaryColor)
    }

    override fun showLoading() {
        emptyView?.showLoading()
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }

    override fun showSummary(summary: Summary) {
        // Stored before binding, because bindTexts and bindExpenses read this field.
        this.summary = summary

        bindTexts()
        bindExpenses()
        setupRecyclerView()
    }

    override fun showEmptyState() {
        // Reports RESULT_OK to the caller that launched this screen with request code 878.
        setResult(android.app.Activity.RESULT_OK)
        finish()
    }

    override fun showError(error: Throwable) {
        Logger.log("${error.message}")
        showShortToast("${error.message}")
        ServiceResult.onThrowableException(this, error)
    }

    override fun showProgress() {
        setupToolbar(toolBar, dataManager.getDict("summary"), dataManager)
    }

    override fun hideProgress() {
        progressDialog = ProgressDialog(this)
    }

    override fun showProgress(messageId: Int) {
        ServiceResult.onAlertError(this, messageId, dataManager)
    }

    override fun dismissDialog() {
        progressDialog.show()
    }

    /**
     * The option value is not inspected, so any confirmation from ConfirmDialog2 finishes the
     * request, and only if the network check passes.
     */
    override fun onOption(option: Int) {
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            if (contentRequestId == 0) {
                presenter.finishRequestForm(requestFormId)
            } else {
                presenter.finishContentRequest(formId = requestFormId, contentId = contentRequestId)
            }
        }
    }

    override fun showErrorDialog() {
        btnBack.setOnClickListener { finish() }
        btnSubmit.setOnClickListener {
            if (isEditor) {
                // Editors must confirm before anything is sent, and this activity receives the
                // answer in onOption.
                ConfirmDialog2(this, dataManager).show(6, this)
            } else {
                // Non-editors close with RESULT_OK without submitting anything.
                showEmptyState()
            }
        }
    }

    override fun onSubmitted() {
        progressDialog.dismiss()
    }

    fun readIntentExtras() {
        intent.extras?.also {
            // getInt returns 0 for a missing key, so a launch without a content id leads to the
            // whole-form summary and finish calls.
            contentRequestId = it.getInt("EXTRAS_CONTENT_REQUEST_ID")
            requestFormId = it.getInt("EXTRAS_REQUEST_FORM_ID")
            isEditor = it.getBoolean("EXTRAS_IS_EDITOR")
        }
    }

    fun setupRecyclerView() {
        rvExpenses.apply {
            // Runs on every showSummary, so a new LinearLayoutManager replaces the previous one
            // each time.
            layoutManager = LinearLayoutManager(this@FormSummaryActivity)
            adapter = this@FormSummaryActivity.adapter
        }
    }

    fun loadSummary() {
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            if (contentRequestId == 0) {
                presenter.loadRequestFormSummary(requestFormId)
            } else {
                presenter.loadContentSummary(formId = requestFormId, contentId = contentRequestId)
            }
        }
    }

    fun requestAllData() {
        // These presenter calls come before any view use of dataManager, toolbar or progressDialog
        // in this activity.
        presenter.requestWithDataManager()
        presenter.navigateBack()
        presenter.showErrorDialog()
        presenter.hideProgress()
        presenter.showProgress()
    }

    private fun bindTexts() {
        tvSummaryName.text = summary.name
        // The format appends a colon and space, so a dictionary value X is shown as "X: ".
        tvStartEndDateTitle.text = String.format("%s: ", dataManager.getDict("start_end_date"))
        tvStartEndDate.text = DateTimeHelper.formatDateList(summary.date_list)

        tvExpensesTitle.text = String.format("%s: ", dataManager.getDict("expenses"))
    }

    fun bindExpenses() {
        // The adapter also receives this activity and dataManager along with the expense list.
        adapter.setSummaryData(this, dataManager, summary.expense_list)
    }

    override fun navigateBack() {
        // The same button submits for editors and closes for others, matching the branch in its
        // click listener.
        if (isEditor) {
            btnSubmit.text = dataManager.getDict("submit")
        } else {
            btnSubmit.text = dataManager.getDict("close")
        }

        btnBack.text = dataManager.getDict("back")
    }

    override fun onOptionCancel() {
    }

    companion object {
        fun start(activity: Activity, contentRequestId: Int, requestFormId: Int, isEditor: Boolean) {
            val intent = Intent(activity, FormSummaryActivity::class.java)
            intent.putExtra("EXTRAS_CONTENT_REQUEST_ID", contentRequestId)
            intent.putExtra("EXTRAS_REQUEST_FORM_ID", requestFormId)
            intent.putExtra("EXTRAS_IS_EDITOR", isEditor)
            // Started for a result, so the caller can react in onActivityResult to the RESULT_OK
            // sent by showEmptyState.
            activity.startActivityForResult(intent, 878)
        }
    }
}
