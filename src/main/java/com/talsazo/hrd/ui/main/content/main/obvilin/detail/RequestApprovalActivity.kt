package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageView
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog3
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.UploadUgcPatchRequest
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.selectcategory.SelectCategoryActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.selecttag.SelectTagActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.list.MyMaterialListFragment
import com.talsazo.hrd.util.KeyboardUtil
import com.talsazo.hrd.util.MediaFileUtils
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RequestApprovalActivity : BaseMvpActivity(),
    ObviLinFlashCardDetailView, ConfirmDialog3.ConfirmClickListener {

    companion object

    lateinit var presenter: MaterialDetailPresenter

    private lateinit var mDataManager: DataManager

    private lateinit var mFlashCardMain: UgcMainResponse

    private var contentNumber = 0
    private var filePath: String? = null
    private var approvalStatus: Int = 0
    private var isFromHome = false
    private var allowDownload = false
    private var isEditable = false
    private var selectedTags: ArrayList<BaseTagType.TagContent> = arrayListOf()
    private var tagIds: ArrayList<Int> = arrayListOf()
    private var cardIds: ArrayList<UgcMainResponse.FlashResponseCardIdResponse> = arrayListOf()
    private var contentCode = ""
    private var countEnabled = true

    private var statusLabel = ""

    private val viewModel: ContentViewModel by viewModel()
    private val gson: Gson by inject()

    /**
     * Launchers are registered while the activity is being constructed, as the Activity Result API
     * requires before the activity is started.
     */
    private val finishLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult -> onFinishResult(this, result) }
    private val cropLauncher: ActivityResultLauncher<CropImageContractOptions> =
        registerForActivityResult(CropImageContract()) { result: CropImageView.CropResult ->
            onCropResult(
                this,
                result,
            )
        }
    private val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        handleActivityResult(
            this, result
        )
    }

    private fun decrementCount(activity: RequestApprovalActivity, view: View) {
        // When countEnabled is false, both buttons leave the count and its label unchanged.
        if (activity.countEnabled) {
            // The count never drops below zero; incrementCount has no upper bound.
            if (activity.contentNumber != 0) activity.contentNumber -= 1
            activity.findViewById<TextViewCustom>(ViewIds.tvContentNumber).apply {
                text = activity.contentNumber.toString()
                invalidate()
            }
        }
    }

    private fun incrementCount(activity: RequestApprovalActivity, view: View) {
        if (activity.countEnabled) {
            activity.contentNumber += 1
            activity.findViewById<TextViewCustom>(ViewIds.tvContentNumber).apply {
                text = activity.contentNumber.toString()
                invalidate()
            }
        }
    }

    private fun onSubmitClick(activity: RequestApprovalActivity, view: View) {
        KeyboardUtil.hideKeyboard(view)

        // Checks run in order and each failure returns early, so only the first problem found is
        // shown.
        if (activity.findViewById<EditTextCustom>(ViewIds.etTitle).text.isNullOrBlank()) {
            activity.findViewById<TextViewCustom>(ViewIds.tvTitleValidate).visibility = View.VISIBLE
            activity.findViewById<TextViewCustom>(ViewIds.tvTitleValidate).text = String.format(
                activity.mDataManager.getDict("input_xx_name"),
                activity.mDataManager.getDict("title").lowercase()
            )
            return
        }

        // Tags are required only when the data manager says so; with no tags selected, the message
        // reads as the "please_select" text followed by the lowercased "tag" text.
        if (activity.mDataManager.tagMaterialIsRequired && activity.selectedTags.isEmpty()) {
            activity.findViewById<TextViewCustom>(ViewIds.tvTagValidate).visibility = View.VISIBLE
            activity.findViewById<TextViewCustom>(ViewIds.tvTagValidate).text = String.format(
                "%s %s ",
                activity.mDataManager.getDict("please_select"),
                activity.mDataManager.getDict("tag").lowercase()
            )
            return
        }

        // Visible emoji warnings block submission; their visibility is the only record of that
        // check.
        if (activity.findViewById<TextViewCustom>(ViewIds.tvEmojiValidate).visibility == View.VISIBLE ||
            activity.findViewById<TextViewCustom>(ViewIds.tvWarningEmoji).visibility == View.VISIBLE
        ) {
            return
        }

        val text = activity.findViewById<TextViewCustom>(ViewIds.tvSubmit).text
        // The submit button's label doubles as state, so this check depends on the exact
        // dictionary text for "go_to_homepage".
        if (text == activity.mDataManager.getDict("go_to_homepage")) {
            activity.finishWithApprovalCheck()
            return
        }

        // This local shadows the statusLabel field, which onCategoryClick and onTagClick read
        // instead.
        val statusLabel = activity.mFlashCardMain.content_request?.status_label
        if (statusLabel != "waiting_for_approve" && statusLabel != "in_progress") {
            activity.refreshSubmitState()
        }

        // After validation passes, the material list replaces whatever is in R.id.frameLayout.
        val fragment = MyMaterialListFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().apply {
            replace(R.id.frameLayout, fragment, MyMaterialListFragment.fragmentTag())
            commit()
        }
    }

    private fun onCategoryClick(activity: RequestApprovalActivity, view: View) {
        // Category and tag pickers stay locked while the field is "waiting_approve" or "approved".
        if (activity.statusLabel != "waiting_approve" && activity.statusLabel != "approved") {
            SelectCategoryActivity.start(activity, activity.approvalStatus)
        }
    }

    private fun onTagClick(activity: RequestApprovalActivity, view: View) {
        if (activity.statusLabel != "waiting_approve" && activity.statusLabel != "approved") {
            SelectTagActivity.startSelectTags(activity, activity.selectedTags)
        }
    }

    private fun submitUpload() {
        // A request still "waiting_for_approve" or "in_progress" is cancelled here instead of
        // being patched and submitted again.
        val isCancel = mFlashCardMain.content_request?.status_label == "waiting_for_approve" ||
                mFlashCardMain.content_request?.status_label == "in_progress"

        if (isCancel) {
            // A content without an id is sent as 0.
            presenter.cancelExternalVideoContent(mFlashCardMain.id ?: 0)
        } else {
            // A tag without an id is sent as 0.
            selectedTags.forEach { tag ->
                tagIds.add(tag.id ?: 0)
            }
            val requestBody = UploadUgcPatchRequest(
                name = findViewById<EditTextCustom>(ViewIds.etTitle).text.toString(),
                duration = "${mFlashCardMain.duration}",
                description = findViewById<EditTextCustom>(ViewIds.etDescription).text.toString(),
                visibility = approvalStatus,
                content_ids = tagIds,
            )
            // A cover without its own image id is sent by the content's uuid.
            if (mFlashCardMain.imageList?.firstOrNull()?.id == null &&
                mFlashCardMain.imageList?.firstOrNull()?.isCover == true
            ) {
                requestBody.youtube_id = mFlashCardMain.uuid
            } else {
                // With no images, or no id on the first image, 0 is sent.
                requestBody.image_video_id = mFlashCardMain.imageList?.firstOrNull()?.id ?: 0
            }
            // The submit call is passed to the patch call as its callback rather than being made
            // directly after it.
            presenter.patchExternalVideoUgc(mFlashCardMain.id ?: 0, requestBody) {
                presenter.submitExternalVideoContent(mFlashCardMain.id ?: 0)
            }
        }
        // The delayed lambda reloads through this captured reference; it runs two seconds later
        // whether the cancel or the patch branch was taken.
        val activity = this
        // Reload the content once the request has had time to be processed.
        Handler(Looper.getMainLooper()).postDelayed({
            activity.showLoading()
            activity.presenter.loadExternalVideoInfo(
                activity.mFlashCardMain.id ?: 0,
                activity::setFlashCardAndOpen,
            )
        }, 2000)
    }

    private fun onCropResult(
        activity: RequestApprovalActivity,
        result: CropImageView.CropResult,
    ) {
        // A failed or cancelled crop leaves the current cover image untouched.
        if (result.isSuccessful) {
            val bitmap =
                MediaStore.Images.Media.getBitmap(activity.contentResolver, result.uriContent)
            MediaFileUtils.bitmapToBase64(bitmap)
            activity.findViewById<ShapeableImageView>(ViewIds.imgCover).setImageBitmap(bitmap)
        }
    }

}
