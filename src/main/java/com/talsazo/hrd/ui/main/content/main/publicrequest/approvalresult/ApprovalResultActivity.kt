/*
 * Shows the approval detail of one public request and runs its approval workflow from a single
 * screen. onCreate injects dependencies, attaches the presenter, reads the request id and type
 * from the intent, sets up the toolbar and progress dialog, then asks for the detail. When the
 * detail arrives, showDetail stores the PublicRequest and binds the adapter. Callbacks from the
 * adapter, view holders and dialogs all come back here: a step tap opens a paged approver dialog,
 * approve and reject go through a note dialog, and cancel goes through a confirm dialog. Each of
 * these paths ends in a presenter call.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ApproverListDialog
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog2
import com.talsazo.hrd.custom.dialog.custom.DialogProgressCustom
import com.talsazo.hrd.custom.dialog.custom.NoteDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.helper.SpacingItemDecoration
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinFlashCardPreviewActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter.TorbeDexDocumentActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.MaterialExternalPreviewActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.list.MyMaterialListFragment
import com.talsazo.hrd.ui.main.content.main.obvilin.preview.PreviewArticleActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.adapter.ProgressStepAdapter
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.viewholder.ApprovalDetailViewHolder
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.viewholder.ApprovalResultViewHolder
import com.talsazo.hrd.ui.main.content.main.publicrequest.form.RequestFormActivity
import com.talsazo.hrd.ui.main.videopreview.PreviewMaterialActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.santalu.emptyview.EmptyView
import org.json.JSONArray
import javax.inject.Inject
import timber.log.Timber

/**
 * Implements the view contract and every listener interface, so callbacks from the adapter, view
 * holders and dialogs all land in this one class.
 */
class ApprovalResultActivity : BaseMvpActivity(),
    ApprovalResultView, ProgressStepAdapter.ProgressStepClickListener,
    NoteDialog.NoteListener, ApprovalDetailViewHolder.ClickListener,
    ApproverListDialog.PageRequestListener, ApprovalResultViewHolder.ApprovalResultClickListener,
    ConfirmDialog2.ConfirmListener {

    override fun getLayoutResId(): Int = R.layout.view_recyclerview_toolbar_materiallist

    @Inject lateinit var presenter : PublicRequestPresenter
    @Inject lateinit var adapter : PublicRequestAdapter
    /**
     * Assigned only in setDataManager. The toolbar, the network check, the dialogs and the adapter
     * all read it, so it must be set before any of them run.
     */
    private lateinit var mDataManager: DataManager
    /**
     * Assigned in showDetail. initAdapter, openPreviewMaterial and onOpenMaterial read it, and any
     * of them reached before the detail arrives throws UninitializedPropertyAccessException.
     */
    private lateinit var mPublicRequest : PublicRequest
    private lateinit var mDialogProgressCustom : DialogProgressCustom
    /**
     * Rebuilt on every step tap in onStepClicked. showList uses it, so a list delivered before any
     * step tap would hit an uninitialized property.
     */
    private lateinit var mDialogApproversCustom : ApproverListDialog
    private lateinit var mBaseResponseList: BaseResponseList

    /**
     * Read from the intent and passed on to the adapter. It stays 0 when the intent has no extras.
     */
    private var type = 0
    private var publicRequestId = 0
    /**
     * Collects approvers across pages and is cleared only when a page-1 result arrives.
     */
    private val profiles = ArrayList<Profile?>()
    /**
     * Tracks the approver page currently requested. onStepClicked resets it to 1 and
     * onPageRequested updates it. showList checks it to choose between a first display and
     * appending a page.
     */
    private var page = 1

    companion object {
        private const val TYPE_EXTRA_KEY = "EXTRAS_TYPE"
        private const val PUBLIC_REQUEST_ID_EXTRA_KEY = "EXTRAS_PUBLIC_REQUEST_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView and every presenter call, because presenter and
        // adapter are lateinit.
        activityComponent.inject(this)
        presenter.attachView(this)
        // The extras must be read before requestApprovalData, which sends publicRequestId.
        readIntentExtras()
        // This runs before the request, so the toolbar and progress dialog exist by the time
        // results come back.
        loadInitialData()
        requestApprovalData()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with attachView in onCreate.
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        // After onBackPressed for the home item, the call still falls through to the superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager

        (findCachedView(ViewIds.toolBar) as Toolbar).setBackgroundColorHex(mDataManager.headerBackgroundColor)
    }

    /**
     * Needs both mPublicRequest and mDataManager, so it runs only from showDetail.
     */
    fun initAdapter() {
        adapter.init(this, mDataManager, mPublicRequest, type)
        // The activity acts as the listener for all three click roles.
        adapter.setClickListeners(this, this, this)
    }


    /**
     * Adds a SpacingItemDecoration with value 16 and shows the request list in place of rvItem.
     */
    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        (findCachedView(ViewIds.recyclerView) as RecyclerView).layoutManager = layoutManager
        (findCachedView(ViewIds.recyclerView) as RecyclerView).addItemDecoration(SpacingItemDecoration(16))
        (findCachedView(ViewIds.recyclerView) as RecyclerView).adapter = adapter
        (findCachedView(ViewIds.recyclerView) as RecyclerView).visibility = View.VISIBLE
        findCachedView(ViewIds.rvItem)?.visibility = View.GONE
    }

    fun readIntentExtras() {
        intent.extras?.let {
            // A missing key makes getInt return 0.
            publicRequestId = it.getInt(PUBLIC_REQUEST_ID_EXTRA_KEY)
            type = it.getInt(TYPE_EXTRA_KEY)
        }
    }

    override fun loadInitialData() {
        presenter.syncDataManager()

        // Sets up the toolbar first, then the progress dialog.
        presenter.initToolbar()
        presenter.initProgressDialog()
    }

    override fun showStatistic() {}

    override fun requestApprovalData() {
        // The detail is requested only when NetworkHelper reports a connection.
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            presenter.loadRequestDetail(publicRequestId)
        }
    }

    override fun showLoading() {
        (findCachedView(ViewIds.emptyView) as EmptyView?)?.showLoading()
    }

    /**
     * Switches the EmptyView from its loading state to its content.
     */
    override fun hideLoading() {
        (findCachedView(ViewIds.emptyView) as EmptyView?)?.showContent()
    }

    override fun showProgress(progress: Int) {
        // This overload shows no progress dialog. It hands the integer to
        // ServiceResult.onAlertError.
        ServiceResult.onAlertError(this, progress, mDataManager)
    }

    override fun showProgress() {
        mDialogProgressCustom.show()
    }

    override fun hideProgress() {
        mDialogProgressCustom.dismiss()
    }

    override fun showError(error: Throwable) {
        // A null message becomes the text "null", both in the log and in the toast.
        Timber.e(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun initProgressDialog() {
        mDialogProgressCustom = DialogProgressCustom(this)
    }

    /**
     * Handles one page of approvers for the step dialog.
     */
    override fun showList(mBaseResponseList: BaseResponseList, can_request_step_number: Int) {
        this.mBaseResponseList = mBaseResponseList

        if (page == 1) {
            profiles.clear()
        }

        // The results come as raw objects; round-trip them through JSON to get profiles
        val profilesJson = JSONArray(mBaseResponseList.results).toString()
        // The TypeToken keeps the generic element type so Gson builds Profile objects. For
        // example, if page 1 returns 10 results and page 2 returns 10 more, profiles holds 20.
        profiles.addAll(Gson().fromJson<Collection<Profile>>(profilesJson, object : TypeToken<Collection<Profile>>() {}.type))

        if (page == 1) {

            // On the first page the dialog is configured and shown only once the data is present.
            mDialogApproversCustom.setupAdapter(profiles, mBaseResponseList)
            mDialogApproversCustom.setupRecyclerView()

            mDialogApproversCustom.show()
        } else {
            // Later pages hand the whole accumulated list to the dialog, not just the new page.
            mDialogApproversCustom.onPageLoaded(profiles, this.mBaseResponseList)
        }
    }

    // Reloads the request detail
    override fun reloadRequestDetail() {
        // Goes through the same network check as the first load.
        requestApprovalData()
    }

    override fun openRequestForm(requestId: Int, requestStepId: Int, stepNumber: Int) {
        // The form does not open yet. The filtered locations load first, and showLocations then
        // starts RequestFormActivity with the domestic and overseas lists.
        presenter.loadFilteredLocations(requestId, requestStepId, stepNumber)
    }

    override fun showLocations(requestId: Int, requestStepId: Int, stepNumber: Int, mLocationDomestic: ArrayList<Location>, mLocationOverseas: ArrayList<Location>) {
        RequestFormActivity.start(this, requestId, requestStepId, stepNumber, mLocationDomestic, mLocationOverseas)
    }

    override fun initToolbar() {
        // The toolbar title comes from the dictionary entry "approval_result".
        setupToolbar(findCachedView(ViewIds.toolBar) as Toolbar, mDataManager.getDict("approval_result"), mDataManager)
    }

    override fun showDetail(mPublicRequest: PublicRequest) {
        this.mPublicRequest = mPublicRequest

        initAdapter()
        setupRecyclerView()
    }

    override fun openPreviewMaterial() {
        // The content type code picks the preview screen. A null or unmatched code does nothing,
        // missing ids fall back to 0, and missing strings fall back to "".
        when(mPublicRequest.content?.content_type?.code) {
            "material.article" -> {
                PreviewArticleActivity.launch(this, mPublicRequest.content?.id ?: 0, mPublicRequest.content?.name_content ?: "")
            }
            "video.video", "audio.audio" -> {
                // Content whose type is 2 opens in the external player by id. Other video or audio
                // content plays from its image and url.
                if (mPublicRequest.content?.type == 2) {
                    MaterialExternalPreviewActivity.launcher.startWithYoutubeId(this, mPublicRequest.content?.id ?: 0)
                } else
                PreviewMaterialActivity.start(this, mPublicRequest.content?.image ?: "", mPublicRequest.content?.url ?: "")
            }
            "flashcard.flashcard" -> {
                ObviLinFlashCardPreviewActivity.startPreview(this, mPublicRequest.content?.id ?: 0, true)
            }
            "material.pdf" -> {
                // For PDFs the document record is fetched first, and its url, name and download
                // flag open the document viewer.
                presenter.loadUgcDocument(mPublicRequest.content?.id ?: 0) {
                    TorbeDexDocumentActivity.start(this, it.url ?: "", it.name_content ?: "", it.isAllowDownload)
                }
            }
        }
    }

    override fun onOpenMaterial(position: Int, contentType: String) {
        Timber.d("/api/----contentType$contentType")
        Timber.d("/api/----mPublicRequest.content?.content_type?.code${mPublicRequest.content?.content_type?.code}")

        // Position 1 opens the material detail. Any other position retitles the toolbar with
        // "my_material" and swaps the list for MyMaterialListFragment.
        if (position == 1) {
            if (contentType == "material.article") {
                ObviLinArticleDetailActivity.launchFrom(this, mPublicRequest.content?.id ?: 0)
            } else {
                ObviLinDetailActivity.newInstance(this, mPublicRequest.content?.id ?: 0, mPublicRequest.content?.content_type?.code ?: "", 1)
            }
        } else {
            setupToolbar(findCachedView(ViewIds.toolBar) as Toolbar, mDataManager.getDict("my_material"), mDataManager)
            // OPEN LEARNING MATERIAL MY MATERIAL FRAGMENT
            val fragment = supportFragmentManager.beginTransaction()
            findCachedView(ViewIds.recyclerView)?.visibility = View.GONE
            findCachedView(ViewIds.frameLayout)?.visibility = View.VISIBLE
            // replace puts the new fragment in place of whatever frameLayout already holds.
            fragment.replace(R.id.frameLayout, MyMaterialListFragment.newInstance())
            fragment.commit()
        }
    }

    override fun onApprove(position: Int, contentCode: String) {
        // The first argument tags the note dialog as approve (0), and onNoteSubmitted maps that
        // tag back to a step status.
        NoteDialog(this).show(0, position, contentCode, this)
    }

    override fun onReject(position: Int, contentCode: String) {
        // Tag 1 marks the note dialog as a rejection.
        NoteDialog(this).show(1, position, contentCode, this)
    }

    override fun onCancelRequest() {
        // Tag 5 is the value onOption checks before it cancels the request.
        ConfirmDialog2(this, mDataManager).show(5, this)
    }

    override fun onStepClicked(index: Int) {

        page = 1
        // A fresh dialog carries the step index. It appears only when showList receives the page-1
        // result.
        mDialogApproversCustom = ApproverListDialog(this, mDataManager, index, this)
        presenter.requestProgressStep(publicRequestId, index, page)
    }

    override fun onPageRequested(page: Int, index: Int) {
        // The page is stored before the request goes out, so showList appends the result instead
        // of resetting the list.
        this.page = page
        presenter.requestProgressStep(publicRequestId, index, page)
    }

    /**
     * Any tag other than 0 or 1 is ignored.
     */
    override fun onNoteSubmitted(type: Int, position: Int, message: String) {
        // Note dialog type 1 submits step status -3 (reject), type 0 submits 30 (approve)
        when(type) {
            1 -> {
                presenter.submitRequestStep(position, -3, message)
            }
            0 -> {
                presenter.submitRequestStep(position, 30, message)
            }
        }
    }

    override fun onOption(type: Int) {
        // 5 is the cancel-request confirmation
        if (type != 5) {
            return
        }

        // Cancels the request using the id read from the intent.
        presenter.cancelRequest(publicRequestId)
    }

    /**
     * Dismissing the confirm dialog takes no action.
     */
    override fun onOptionCancel() {}
}
