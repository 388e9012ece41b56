/*
 * Shows the approval flow of one content request. It reads the request id and type from the
 * launching intent, asks the injected presenter for the request detail and binds that detail into
 * a list adapter. The presenter answers through the view methods here. mDataManager is set only in
 * showContent, and the toolbar, status icon, network check and dialogs all read it. Tapping a
 * progress step opens an approver dialog that is filled page by page. Confirming a cancel asks the
 * presenter to cancel the request. Back and finishWithResult both report RESULT_OK to the caller.
 */
package com.talsazo.hrd.ui.main.content.minor.approveflow

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem

import androidx.recyclerview.widget.LinearLayoutManager

import publicrequest.approval.ApprovalResultAdapter
import publicrequest.approval.ApproveFlowView
import publicrequest.approval.ContentRequestPresenter
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ApproverListDialog
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog2
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.SpacingItemDecoration
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.adapter.ProgressStepAdapter
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.viewholder.ApprovalResultViewHolder
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_approveflow.*
import logging.Logger
import org.json.JSONArray

class ApproveFlowActivity : BaseMvpActivity(),
    ApproveFlowView,
    ProgressStepAdapter.ProgressStepClickListener,
    ApprovalResultViewHolder.ApprovalResultClickListener,
    ApproverListDialog.PageRequestListener, ConfirmDialog2.ConfirmListener {
    override fun onReject(position: Int, contentCode: String) {

    }

    override fun onOptionCancel() {

    }

    override fun onApprove(position: Int, contentCode: String) {

    }

    /**
     * Filled by activityComponent.inject in onCreate, so it must not be touched before that call.
     */
    @Inject
    lateinit var presenter: ContentRequestPresenter
    @Inject
    lateinit var adapter: ApprovalResultAdapter

    /**
     * This is lateinit and assigned only by showContent, so any read before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDataManager: DataManager
    private lateinit var mPublicRequest: PublicRequest
    /**
     * A new dialog is built on each step click, and later pages of the same step go to that
     * instance.
     */
    private lateinit var mDialogApproversCustom: ApproverListDialog
    private lateinit var mDialogProgressCustom: ProgressDialog
    private lateinit var mBaseResponseList : BaseResponseList

    /**
     * This stays 0 when the intent carries no extras.
     */
    private var contentRequestId : Int = 0
    private var requestType: Int = 0
    /**
     * Approvers gathered across pages of the current step; the list is emptied whenever page 1
     * arrives.
     */
    private var profiles: ArrayList<Profile?> = arrayListOf()
    /**
     * Reset to 1 on a step click and set from the dialog's page request; showProgressSteps uses it
     * to choose between first show and append.
     */
    private var page: Int = 1

    override fun getLayoutResId(): Int {
        return R.layout.activity_approveflow
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView, and readIntentExtras before initialize, because
        // loading uses contentRequestId.
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        initialize()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    fun readIntentExtras() {
        val bundle = intent.extras
        bundle?.let {
            // getInt gives 0 for an absent key.
            contentRequestId = it.getInt("EXTRAS_CONTENT_REQUEST_ID")
            requestType = it.getInt("EXTRAS_REQUEST_TYPE")
        }
    }

    override fun initialize() {
        loadData()
    }

    private fun loadData() {
        // These run before loadRequestIfPermitted, whose network check reads mDataManager.
        presenter.showContent()
        presenter.showLoadingFinished()
        presenter.showErrorState()
        presenter.showEmptyState()

        loadRequestIfPermitted()
    }

    override fun loadRequestIfPermitted() {
        // With no network nothing is requested, so the list is never bound.
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            presenter.requestContentDetail(contentRequestId)
        }
    }

    override fun showDetail(mPublicRequest: PublicRequest) {
        // The parameter shadows the field, so `this.` is what stores it.
        this.mPublicRequest = mPublicRequest
        // The adapter gets its data before it is attached to the list.
        bindAdapter()
        setupRecyclerView()
    }

    fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(SpacingItemDecoration(16))
        recyclerView.adapter = adapter
    }

    fun bindAdapter() {
        adapter.setData(this, mDataManager, mPublicRequest)
        adapter.setListeners(this, this)
    }

    override fun showContent(mDataManager: DataManager) {
        this.mDataManager = mDataManager

        // Style
        toolBar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
        tvTitle.setTextColorHex(mDataManager.headerTextColor)

    }

    override fun setupToolbar() {
        val dictionary = mDataManager.getDict("approval_result")
        setupToolbarNoScroll(toolBar, dictionary, mDataManager)
    }

    // Status icon and text depend on the request type: 0 waiting, 1 expired, 2 rejected
    override fun setupStatusIcon() {
        // A requestType outside 0 to 2 leaves the icon and text as laid out.
        when (requestType) {
            0 -> {
                // Type 0 keeps the existing image and only tints it; types 1 and 2 swap the image.
                imgAlert.setColorFilter(Color.parseColor(mDataManager.buttonWaitingColor))
                textViewStatus.text = mDataManager.getDict("dialog_waiting_approve")
            }
            1 -> {
                imgAlert.setImageFromResource(R.drawable.ic_remove)
                textViewStatus.text = mDataManager.getDict("dialog_request_expire")
            }
            2 -> {
                imgAlert.setImageFromResource(R.drawable.ic_cancel)
                textViewStatus.text = mDataManager.getDict("dialog_request_reject")
            }
        }
    }

    override fun onStepClicked(approvalType: Int) {
        // Resetting the page makes the reply be treated as a fresh first page.
        page = 1
        mDialogApproversCustom = ApproverListDialog(this,mDataManager,approvalType,this)
        presenter.requestContentProgressStep(contentRequestId,approvalType,page)
    }

    override fun showProgressSteps(mBaseResponseList: BaseResponseList, approvalType: Int) {
        this.mBaseResponseList = mBaseResponseList
        // For example, a step click sets page 1, which clears, fills, sets up and shows the
        // dialog. The dialog then asks for page 2, onPageRequested stores 2, and the reply is
        // appended and handed over through onPageLoaded as the whole gathered list.
        if (page == 1){
            profiles.clear()
        }
        val results = mBaseResponseList.results
        var gson = Gson()
        // Raw results are round-tripped through JSON to get typed profiles
        val type = object : TypeToken<List<Profile>>() {}.type
        // Each page's profiles are appended, so onPageLoaded receives every page so far, not just
        // the new one.
        profiles.addAll(gson.fromJson<List<Profile>>(JSONArray(results).toString(), type))
        if (page == 1){
            mDialogApproversCustom.setupAdapter(profiles,mBaseResponseList)
            mDialogApproversCustom.setupRecyclerView()
            mDialogApproversCustom.show()
        }else{
            mDialogApproversCustom.onPageLoaded(profiles, this.mBaseResponseList)
        }
    }

    override fun onPageRequested(page: Int, approvalType: Int) {
        // Stored before the request so the reply is appended instead of restarting the list.
        this.page = page
        presenter.requestContentProgressStep(contentRequestId,approvalType,page)
    }

    override fun createProgressDialog() {
        // showProgress and hideProgress use this lateinit dialog, so it must be created before
        // either is called.
        mDialogProgressCustom = ProgressDialog(this)
    }

    override fun showProgress() {
        mDialogProgressCustom.show()
    }

    override fun showEmptyView() {
        emptyView?.showContent()
    }

    override fun hideProgress() {
        mDialogProgressCustom.dismiss()
    }

    override fun hideEmptyView() {
        emptyView?.showLoading()
    }

    override fun showProgress(error: Int) {
        // Passes the numeric error code to ServiceResult's alert.
        ServiceResult.onAlertError(this, error, mDataManager)
    }

    override fun showError(error: Throwable) {
        // The message is logged and toasted before ServiceResult handles the throwable.
        Logger.log(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showRequestDialog() {
        val dialog = ConfirmDialog2(this, mDataManager)
        // Option 5 passed here is the one onOption maps to cancelling the request.
        dialog.show(5,this)
    }

    override fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onOption(option: Int) {
        // Only option 5 triggers an action; any other option is ignored.
        when (option) {
            5 -> {
                presenter.requestContentCancel(contentRequestId)
            }
        }
    }

    override fun onBackPressed() {
        // Leaving by back reports RESULT_OK whether or not anything changed.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button goes through onBackPressed, so it sets the same result.
        if (item.itemId == android.R.id.home)
            onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onOpenMaterial(position: Int, contentType: String) {
    }

    /** The request row's "cancel request" asks for confirmation first. */
    override fun onCancelRequest() = showRequestDialog()

    companion object {

        // The extra keys match those read in readIntentExtras, and the result comes back to the
        // caller under request code 999.
        fun start(activity: Activity, contentRequestId: Int,requestType: Int) {
            val intent = Intent(activity, ApproveFlowActivity::class.java)
            intent.putExtra("EXTRAS_CONTENT_REQUEST_ID", contentRequestId)
            intent.putExtra("EXTRAS_REQUEST_TYPE", requestType)
            activity.startActivityForResult(intent, 999)
        }
    }
}
