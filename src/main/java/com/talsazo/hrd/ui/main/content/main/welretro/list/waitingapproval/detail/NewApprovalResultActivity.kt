/*
 * Shows the result of one approval request as a single list built from four adapters joined in a
 * ConcatAdapter: header, overall status, progress steps and footer. On start it registers
 * observers on the view model and fetches the request detail, and each detail emission refills all
 * four adapters. Approve, reject and cancel actions open a confirmation dialog and then call the
 * view model. A step's approvers are loaded page by page into a separate dialog. After the edit
 * form returns OK, or the view model emits an approval event, the detail is fetched again and
 * RESULT_OK is set for the caller.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.ui.welretro.ApprovalResultHeaderDetail
import com.talsazo.hrd.data.model.ui.welretro.WaitingApprovalDetail
import com.talsazo.hrd.data.model.ui.welretro.mapToApprovalHeaderDetail
import com.talsazo.hrd.data.model.ui.welretro.mapToApprovalResultFooter
import com.talsazo.hrd.data.model.ui.welretro.mapToApprovalResultOverallStatus
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.ui.commo.dialog.MessageDialog
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinFlashCardPreviewActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter.TorbeDexDocumentActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.MaterialExternalPreviewActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.list.MyMaterialListActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.preview.PreviewArticleActivity
import com.talsazo.hrd.ui.main.content.main.welretro.form.WelreTroFormActivity
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.adapter.ApprovalDetailAdapter
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.adapter.ApprovalFooterAdapter
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.adapter.ApprovalResultAdapter
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.adapter.ProgressStepAdapter
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.dialog.ApprovalActionDialog
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.dialog.ApprovalDetailDialog
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.viewmodel.WaitingApprovalDetailViewModel
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.MaterialDocActivity
import com.talsazo.hrd.ui.main.videopreview.PreviewMaterialActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.config2.Preferences
import app.ui.binding.ApprovalResultBinding
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dictionary.Dictionary

class NewApprovalResultActivity :
    BaseActivity<ApprovalResultBinding>() {

    private val userPrefs: Preferences by inject()
    private val localizer: Dictionary by inject()

    private val viewModel: WaitingApprovalDetailViewModel by viewModel()

    /**
     * Stays null until a progress step asks for its approvers; the paged results are then shown in
     * this dialog.
     */
    private var approverDialog: ApprovalDetailDialog ? = null
    /**
     * Latest approver page response, handed to the dialog together with the accumulated profiles.
     */
    private var approverResponse: BaseResponseList? = null
    /**
     * Profiles from every page loaded so far for the open approver dialog; cleared when page 1
     * arrives.
     */
    private val profileList: ArrayList<Profile> = arrayListOf()
    /**
     * Page currently requested for the approver dialog; handleApproverList uses it to choose
     * between starting a new list and appending to it.
     */
    private var currentPage: Int = 1

    /**
     * Read once from the intent on first access; a missing extra gives false.
     */
    private val isRequester: Boolean by lazy {
        intent?.getBooleanExtra(EXTRAS_IS_REQUESTER, false) ?: false
    }

    /**
     * A missing extra gives 0, and the initial detail fetch is then made with id 0.
     */
    private val publicRequestId: Int by lazy {
        intent?.getIntExtra(EXTRAS_PUBLIC_REQUEST_ID, 0) ?: 0
    }

    private val isPathway : Boolean by lazy {
        intent?.getBooleanExtra(EXTRAS_IS_PATHWAY, false) ?: false
    }

    private val isInquiry: Boolean by lazy {
        intent?.getBooleanExtra(EXTRAS_IS_INQUIRY, false) ?: false
    }

    /**
     * The four lambdas are the adapter's callbacks in order: open the request form for editing,
     * open a document by filename, open the linked content's detail page, and preview the linked
     * content through openContent.
     */
    private val headerAdapter: ApprovalDetailAdapter by lazy {
        ApprovalDetailAdapter(
            userPrefs, localizer, {
                val approvalDetail = viewModel.approvalDetail.value
                // Launched through approvalResultLauncher so that an OK result from the form
                // reloads this screen.
                WelreTroFormActivity.launch(
                    this,
                    approvalResultLauncher,
                    publicRequestId,
                    approvalDetail?.requestForm?.id,
                    approvalDetail?.requestForm?.sectionId
                )
            }, { data ->
                MaterialDocActivity.startWithFilename(this, data.id, data.requestFormName, 4)
            }, { data ->
                data.contentLite?.let { contentLiteResponse ->
                    contentLiteResponse.contentType?.code?.let {
                        // Runs only when both the content and its type code are present; otherwise
                        // the tap does nothing.
                        ContentTypeHelper.openContentDetail(
                            this,
                            false,
                            it,
                            contentLiteResponse.id
                        )
                    }
                }
            }, { data ->
                data?.let {
                    openContent(it)
                }
            }
        )
    }

    private val approverAdapter: ApprovalResultAdapter by lazy {
        // The callback asks for confirmation and only then cancels the request.
        ApprovalResultAdapter(userPrefs, localizer, isRequester, isInquiry,  {
            ApprovalActionDialog(
                ApprovalActionDialog.ApprovalAction.USER_CANCEL
            ) {
                val approval = viewModel.approvalDetail.value
                // Sends -1 and the value returned by the dialog; a missing detail gives request id
                // 0.
                viewModel.cancelContentRequest(approval?.id ?: 0, -1, it)
            }.show(supportFragmentManager, ApprovalActionDialog::class.java.name)
        })
    }

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the activity is started.
     */
    private val approvalResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                lifecycleScope.launch {
                    submitForm()
                }
            }
        }

    private val footerAdapter: ApprovalFooterAdapter by lazy {
        // mode 1 opens one item by its type code; any other mode opens the material list.
        ApprovalFooterAdapter(userPrefs, localizer) { id, type, mode ->
            if (mode == 1) {
                // Articles have their own detail screen; every other type goes through the generic
                // detail screen with playback starting at once.
                if (type == "material.article") {
                    ObviLinArticleDetailActivity.launchFrom(
                        this@NewApprovalResultActivity,
                        id,
                    )
                } else {
                    ObviLinDetailActivity.newInstanceByCode(
                        this,
                        id,
                        type,
                        playWhenReady = true
                    )
                }
            } else {
                MyMaterialListActivity.start(this)
            }
        }
    }

    /**
     * First accessed inside handleDetail, so the detail value already exists. The label and last
     * step index are captured only once, when the adapter is created; later details refresh just
     * the label, in handleDetail.
     */
    private val statusAdapter: ProgressStepAdapter by lazy {
        val approvalDetail = viewModel.approvalDetail.value
        ProgressStepAdapter(
            approvalDetail?.statusLabel ?: "",
            userPrefs,
            localizer,
            approvalDetail?.progress?.progressStepList?.lastIndex ?: 0,
            {
                ApprovalActionDialog(
                    ApprovalActionDialog.ApprovalAction.APPROVE
                ) {
                    // Approve sends action 30 and reject sends -3, each with the value returned by
                    // the dialog.
                    viewModel.updateStepAction(viewModel.approvalDetail.value?.id ?: 0, 30, it)
                }.show(supportFragmentManager, ApprovalActionDialog::class.java.name)
            }, {
                ApprovalActionDialog(
                    ApprovalActionDialog.ApprovalAction.REJECT
                ) {
                    viewModel.updateStepAction(viewModel.approvalDetail.value?.id ?: 0, -3, it)
                }.show(supportFragmentManager, ApprovalActionDialog::class.java.name)
            }, { progressStepId ->
                val publicReqId = viewModel.approvalDetail.value?.id ?: 0
                // Reset to 1 so that the first response clears the previous step's profiles and
                // opens the dialog.
                currentPage = 1
                // The dialog is only built here; handleApproverList shows it once page 1 arrives.
                // Its page callback records the page before asking for it, so the reply is
                // appended rather than replacing the list.
                approverDialog = ApprovalDetailDialog(
                    this,
                    localizer.translate("approver")
                ) { page ->
                    currentPage = page
                    viewModel.updateApprovalStatus(
                        viewModel.approvalDetail.value?.id ?: 0,
                        progressStepId,
                        page
                    )
                }
                viewModel.updateApprovalStatus(publicReqId, progressStepId, currentPage)
            }
        )
    }

    /**
     * The order of the adapters sets the order of sections in the single RecyclerView.
     */
    private val concatAdapter: ConcatAdapter by lazy {
        ConcatAdapter(
            headerAdapter, approverAdapter, statusAdapter, footerAdapter
        )
    }

    override fun createBinding(): ApprovalResultBinding =
        ApprovalResultBinding.inflate(layoutInflater)

    override fun getObservables(): List<BaseViewModel?> {
        return listOf(viewModel)
    }

    override fun initDialogProgress() {
        super.initDialogProgress()
        binding.approvalResultToolBar.toolBar.isVisible = true
        setToolBar(
            binding.approvalResultToolBar.toolBar,
            localizer.translate("approval_result"),
            underLineView = binding.approvalResultToolBar.title
        )
    }

    override fun observeErrors() {
        super.observeErrors()
        // Observers are registered first, then the progress dialog is shown and the first fetch
        // starts; handleDetail hides the dialog again.
        observe(viewModel.approvalDetail, ::handleDetail)
        observe(viewModel.approvalResponse, ::handleApproverList)
        observe(viewModel.approvalMessage, ::handleDetailError)
        // An approval event reloads the detail and marks the result as OK, as after a successful
        // form edit.
        observe(viewModel.approvalEvent) {
            submitForm()
        }

        dialogProgress.show()
        viewModel.getPublicRequestDetail(publicRequestId)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun handleApproverList(response: BaseResponseList?) {
        approverResponse = response
        
        // Example: page 1 with 10 profiles leaves 10 in the list and initializes, sets up and
        // shows the dialog; page 2 with 10 more makes 20 and only calls showItems.
        if (currentPage == 1) {
            profileList.clear()
        }
        
        // Results arrive as raw JSON objects; re-serialize and parse them into profiles
        val typeToken = object : TypeToken<Collection<Profile>>() {}.type
        val data: Collection<Profile> =
            response?.results?.let {
                // The raw results are turned into a JSON array string and parsed by Gson into
                // Profile objects; null results give an empty list.
                Gson().fromJson<Collection<Profile>>(JSONArray(it).toString(), typeToken)
            } ?: arrayListOf()
        profileList.addAll(data)
        
        if (currentPage == 1) {
            approverDialog?.initItems(profileList, approverResponse)
            approverDialog?.setupRecycler()
            approverDialog?.show()
        } else {
            approverDialog?.showItems(profileList, approverResponse)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun handleDetail(approvalDetailData: WaitingApprovalDetail?) {
        lifecycleScope.launch {
            // In pathway mode the title banner is shown instead of the header section, so
            // headerAdapter gets no list.
            binding.layoutTitle.isVisible = isPathway
            if (!isPathway) {
                headerAdapter.submitList(
                    listOf(
                        approvalDetailData?.mapToApprovalHeaderDetail()
                    )
                )
            } else {
                binding.imgAlert.setColorFilter(Color.parseColor(userPrefs.getPrimaryColor()))
                binding.tvTitleApprove.text = localizer.translate("dialog_waiting_approve")
            }
            approverAdapter.submitList(
                listOf(
                    approvalDetailData?.mapToApprovalResultOverallStatus()
                )
            )
            // Refreshed on every detail, because the adapter's constructor label was taken only at
            // its first creation.
            statusAdapter.overAllStatusLabel = viewModel.approvalDetail.value?.statusLabel ?: ""
            statusAdapter.submitList(approvalDetailData?.progress?.progressStepList)
            // The footer takes a single object instead of a list, so it is redrawn explicitly.
            footerAdapter.setFooter(approvalDetailData?.mapToApprovalResultFooter())
            footerAdapter.notifyDataSetChanged()
            // Set on every detail, but concatAdapter is lazy, so the same instance is reused.
            binding.rvItemApprovalDetail.adapter = concatAdapter
        }
        // Called right after the launch call returns, without waiting for the coroutine to finish.
        dialogProgress.hide()
    }

    /**
     * Shows the view model's error message in a warning dialog with one OK button; a null message
     * shows empty text.
     */
    private fun handleDetailError(data: String?) {
        MessageDialog(
            localizer.translate("waiting"),
            data ?: "",
            null,
            null,
            localizer.translate("ok"),
            8,
            8,
            0,
            0,
            8,
            17,
            iconUrl = userPrefs.getIconColor(),
            buttonLayoutStyle = MessageDialog.LayoutStyle.WRAP,
            iconResId = R.drawable.ic_warning
        ).show(
            supportFragmentManager,
            MessageDialog::class.java.name
        )
    }


    private fun openContent(detail: ApprovalResultHeaderDetail) {
        // Dispatches on the content type code; a missing content or code becomes an empty string,
        // which falls to the no-op branch.
        when (detail.contentLite?.contentType?.code ?: "") {
            "material.pdf" -> {
                TorbeDexDocumentActivity.start(
                    this,
                    detail.contentLite?.url ?: "",
                    detail.contentLite?.nameContent ?: ""
                )
            }

            "material.article" -> {
                detail.contentLite?.id?.let {
                    PreviewArticleActivity.launch(
                        this,
                        it,
                        detail.contentLite?.nameContent ?: "",
                        true
                    )
                }
            }

            "video.video", "audio.audio" -> {
                // vdoType 2 opens the external preview by uuid; any other value opens the player
                // with the image and url.
                if (detail.contentLite?.vdoType == 2) {
                    MaterialExternalPreviewActivity.startWithUuid(
                        this,
                        detail.contentLite?.uuid ?: ""
                    )
                } else {
                    PreviewMaterialActivity.start(
                        this,
                        detail.contentLite?.image ?: "",
                        detail.contentLite?.url ?: ""
                    )
                }
            }

            "flashcard.flashcard" -> {
                ObviLinFlashCardPreviewActivity.startPreview(
                    activity = this,
                    materialId = detail.contentLite?.id ?: 0,
                    isPreview = true
                )
            }

            else -> {
                null
            }
        }
    }

    /**
     * Shared by the form result and the approval event: reloads the detail and sets RESULT_OK so
     * the opening screen can tell something changed.
     */
    private fun submitForm() {
        dialogProgress.show()

        viewModel.getPublicRequestDetail(publicRequestId)
        setResult(Activity.RESULT_OK)
    }


    companion object IntentFactory{
        const val EXTRAS_IS_REQUESTER = "EXTRAS_IS_REQUESTER"
        const val EXTRAS_PUBLIC_REQUEST_ID = "EXTRAS_PUBLIC_REQUEST_ID"
        const val EXTRAS_IS_PATHWAY = "EXTRAS_IS_PATHWAY"
        const val EXTRAS_IS_INQUIRY = "EXTRAS_IS_INQUIRY"

        /**
         * isPathway and isInquiry default to false, and the booleans are read back lazily under
         * the same keys.
         */
        fun createIntent(
            activity: Activity,
            publicRequestId: Int,
            isRequester: Boolean,
            isPathway: Boolean? = false,
            isInquiry: Boolean? = false
        ): Intent {
            return Intent(activity, NewApprovalResultActivity::class.java).apply {
                putExtra(EXTRAS_IS_REQUESTER, isRequester)
                putExtra(EXTRAS_PUBLIC_REQUEST_ID, publicRequestId)
                putExtra(EXTRAS_IS_PATHWAY, isPathway)
                putExtra(EXTRAS_IS_INQUIRY, isInquiry)
            }
        }
    }

}
