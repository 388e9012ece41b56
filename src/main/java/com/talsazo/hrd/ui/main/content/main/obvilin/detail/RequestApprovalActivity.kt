/*
 * Shows and edits one content item (flashcard, PDF, article, audio, uploaded or external video).
 * It saves the item, submits it for approval or cancels a pending request. The model arrives in
 * the extras written by start, and onCreate may reload it by content code. setupViews then draws
 * everything from mFlashCardMain, while edits live in contentNumber, approvalStatus and
 * selectedTags. uploadContent and onConfirmType turn those fields into a patch whose endpoint
 * depends on content_type.code and, for videos, on type 2. Picker and reopened-screen results
 * return through onActivityResult and replace mFlashCardMain before redrawing.
 */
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
import android.app.Activity
import androidx.core.view.isVisible
import com.talsazo.hrd.data.model.request.ugc.ArticleRequest
import com.talsazo.hrd.extension.toUgcModel
import com.talsazo.hrd.ui.main.content.main.obvilin.article.ArticleActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ugc.UGCMaterialCreateActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewmodel.ArticleViewModel
import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioUploadActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.MaterialExternalVideoActivity
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_request_approval.*
import org.json.JSONArray
import android.view.LayoutInflater
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter.MitaTiaActivity
import kotlinx.android.synthetic.main.view_tag_for_select.view.*
import com.talsazo.hrd.data.model.request.UploadFlashcardImageRequest
import com.talsazo.hrd.data.model.request.ugc.ArticleUpdateRequest
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.minutesToSeconds
import com.talsazo.hrd.extension.observe
import app.theme.ErrorHandler
import logging.Logger
import retrofit2.HttpException
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.custom.dialog.custom.ChatStateHolder
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setOnTextChangedListener
import com.talsazo.hrd.extension.setStrokeHex
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.millisToSeconds
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.ProgressStatusHelper
import com.google.android.flexbox.FlexboxLayout
import java.util.ArrayList
import android.text.Spannable
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiSpan
import com.talsazo.hrd.ui.main.MainActivity
import android.database.Cursor
import android.os.Bundle
import com.canhub.cropper.options
import java.util.Locale
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.Menu
import android.view.MenuItem
import com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter.TorbeDexDocumentActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.MaterialExternalPreviewActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.preview.PreviewArticleActivity
import com.talsazo.hrd.ui.main.videopreview.PreviewMaterialActivity
import kotlinx.android.synthetic.main.activity_flash_card_ugc.*

class RequestApprovalActivity : BaseMvpActivity(),
    ObviLinFlashCardDetailView, ConfirmDialog3.ConfirmClickListener {

    companion object {
        /**
         * Callback handed to presenter.loadDocumentUgc by the companion result handler. It stores
         * the reloaded model through setFlashCardAndUpdate, which already redraws the screen. A
         * true shouldUpdate (KEY_UPDATE_DATA, default true) therefore makes setupViews run a
         * second time for the same model.
         */
        private class ResultHandler(
            private val activity: RequestApprovalActivity,
            private val shouldUpdate: Boolean
        ) : Function1<UgcMainResponse, Unit> {
            override fun invoke(model: UgcMainResponse) {
                activity.setFlashCardAndUpdate(model)
                if (shouldUpdate) activity.setupViews()
            }
        }

        /**
         * Handles results from the PDF upload screen opened through launcher, and ignores anything
         * but RESULT_OK. When data is present it reloads the document by mFlashCardMain.id (0 if
         * null). KEY_IS_BACK defaults to true, so a result with no data or no extra keeps this
         * screen open. An explicit false finishes it right after the reload is started, without
         * waiting for that reload.
         */
        private fun handleActivityResult(activity: RequestApprovalActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val isBack = result.data?.getBooleanExtra("KEY_IS_BACK", true) ?: true
                result.data?.let { data ->
                    val updateData = data.getBooleanExtra("KEY_UPDATE_DATA", true)
                    activity.presenter.loadDocumentUgc(
                        activity.mFlashCardMain.id ?: 0,
                        ResultHandler(activity, updateData)
                    )
                }
                if (!isBack) activity.finish()
            }
        }
        /**
         * Opens the detail screen with request code 999, so the caller's onActivityResult sees 999
         * when it ends. Each argument is stored under a companion key and read back in readExtras,
         * which uses the same literal strings, so changing a constant means changing readExtras
         * too. FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing instance of this screen
         * in the task instead of stacking another.
         */
        fun start(
            activity: Activity,
            mFlashCardMain: UgcMainResponse,
            contentCode: String,
            isFromHome: Boolean,
            allowDownload: Boolean = false,
            isExternalVideo: Boolean = false,
        ) {
            activity.startActivityForResult(
                Intent(activity, RequestApprovalActivity::class.java).apply {
                    // The model goes in as a Parcelable. readExtras reads it back with
                    // getParcelable and fails with a NullPointerException if it is missing.
                    putExtra(EXTRAS_FLASHCARDRESPONSE, mFlashCardMain)
                    putExtra(EXTRAS_IS_FROM_HOME, isFromHome)
                    putExtra(EXTRAS_CONTENT_CODE, contentCode)
                    putExtra(EXTRAS_ALLOW_DOWNLOAD, allowDownload)
                    putExtra(EXTRAS_EXTERNAL_VIDEO, isExternalVideo)
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }, 999
            )
        }

        /**
         * Extra keys whose values must stay equal to the literals in readExtras. Only
         * EXTRAS_FLASHCARDRESPONSE is visible outside this class.
         */
        private const val EXTRAS_CONTENT_CODE = "EXTRAS_CONTENT_CODE"
        const val EXTRAS_FLASHCARDRESPONSE = "EXTRAS_FLASHCARDRESPONSE"
        private const val EXTRAS_ALLOW_DOWNLOAD = "EXTRAS_ALLOW_DOWNLOAD"
        private const val EXTRAS_IS_FROM_HOME = "EXTRAS_IS_FROM_HOME"
        private const val EXTRAS_EXTERNAL_VIDEO = "EXTRAS_EXTERNAL_VIDEO"
    }

    // Injected by activityComponent.inject in onCreate and attached there. Every load, patch and
    // cancel call goes through it, so it must not be used before onCreate has run or after
    // onDestroy detaches it.
    lateinit var presenter: MaterialDetailPresenter

    // =======================================================================
    // FIELDS
    // =======================================================================
    private lateinit var mDataManager: DataManager

    // The content item that every view and request reads. readExtras sets it from the extras, and
    // each reload or patch callback replaces it. It is internal so the companion result handler
    // can read its id. Reading it before readExtras assigns it throws
    // UninitializedPropertyAccessException.
    internal lateinit var mFlashCardMain: UgcMainResponse

    // Estimated time in whole minutes, shown in the form and changed by the plus and minus
    // buttons. setupViews sets it to duration / 60 with integer division: 150 gives 2 and the
    // extra 30 are dropped. Flashcard, article and PDF saves send it back through
    // minutesToSeconds.
    private var contentNumber = 0
    // Base64 text of the cover image, filled asynchronously by the Glide callback in setupViews.
    private var filePath: String? = null
    // Holds the selected category id. setupViews reads it from mFlashCardMain.category, request
    // code 17 replaces it, and every patch sends it as the category field; 0 means no category.
    private var approvalStatus: Int = 0
    // Chooses the goToMaterialButton label: the homepage text when true, otherwise the
    // go-to-my-material text.
    private var isFromHome = false
    // Sent only with PDF saves from uploadContent, as is_allow_download. It is read from the
    // extras and overwritten by request code 879, defaulting to true when that extra is missing.
    private var allowDownload = false
    // Set from the reloaded document's isAllowDownload when a PDF opens in onCreate.
    private var isEditable = false
    // Tags currently chosen in the form. setupViews resets it to mFlashCardMain.tag_list (empty
    // when null), and request code 18 replaces it. When tags are required, an empty list blocks
    // submit, preview, edit and back.
    private var selectedTags: ArrayList<BaseTagType.TagContent> = arrayListOf()
    // Scratch list of tag ids, rebuilt from selectedTags right before each request; a tag with a
    // null id is sent as 0.
    private var tagIds: ArrayList<Int> = arrayListOf()
    // Card ids returned by loadCardList. Only the first id and the count are used to open the
    // flashcard detail.
    private var cardIds: ArrayList<UgcMainResponse.FlashResponseCardIdResponse> = arrayListOf()

    // Content code from the extras. onCreate uses it to decide whether to reload a PDF or external
    // video before drawing.
    private var contentCode = ""
    // Gate for the plus and minus buttons. setupViews sets it false while the request is waiting
    // or approved, and true when there is no request.
    private var countEnabled = true

    // Screen-level status that setupViews derives from content_request.status: "waiting_approve",
    // "approved", a raw status_label, or empty when there is no request. Category clicks, tag
    // clicks and chip styling read it. Its strings differ from those of
    // content_request.status_label ("waiting_for_approve", "in_progress", "approve"), which the
    // save and cancel paths test instead. Keep both in mind when changing status handling.
    private var statusLabel = ""

    // Serves the article requests; its results reach the screen through the observers in
    // subscribeAll.
    private val viewModel: ArticleViewModel by viewModel()
    private val gson: Gson by inject()

    // Opens the audio and video preview. When that screen returns RESULT_OK, the instance
    // handleActivityResult restarts this activity with its original intent. Launchers are
    // registered as fields, so registration happens at construction, before the activity starts,
    // as the Activity Result API requires.
    private val finishLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult -> handleActivityResult(result) }
    // Crops an image picked under request code 7; onCropResult puts the cropped bitmap into the
    // cover view.
    private val cropLauncher: ActivityResultLauncher<CropImageContractOptions> =
        registerForActivityResult(CropImageContract()) { result: CropImageView.CropResult ->
            onCropResult(
                this,
                result,
            )
        }
    // Opens the PDF upload screen from openMaterialByType. Its result goes to the companion
    // handleActivityResult, which reloads the document instead of restarting the activity.
    private val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        handleActivityResult(
            this, result
        )
    }

    // Lowers the minute count by one, stopping at 0 (3 becomes 2, 0 stays 0), and does nothing
    // while countEnabled is false. The new value is written to the view found by
    // ViewIds.tvContentNumber.
    private fun decrementCount(activity: RequestApprovalActivity, view: View) {
        if (activity.countEnabled) {
            if (activity.contentNumber != 0) activity.contentNumber -= 1
            activity.findViewById<TextViewCustom>(ViewIds.tvContentNumber).apply {
                text = activity.contentNumber.toString()
                invalidate()
            }
        }
    }

    // Raises the minute count by one with no upper limit, under the same countEnabled gate as
    // decrementCount.
    private fun incrementCount(activity: RequestApprovalActivity, view: View) {
        if (activity.countEnabled) {
            activity.contentNumber += 1
            activity.findViewById<TextViewCustom>(ViewIds.tvContentNumber).apply {
                text = activity.contentNumber.toString()
                invalidate()
            }
        }
    }

    // Click handler of goToMaterialButton. It checks, in this order, for a non-blank title, at
    // least one tag when tags are required, and no visible emoji warning, stopping at the first
    // failure. If tvSubmit shows the homepage text it leaves through finishWithApprovalCheck.
    // Otherwise it saves a draft unless a request is pending and swaps in the material list
    // fragment.
    private fun onSubmitClick(activity: RequestApprovalActivity, view: View) {
        KeyboardUtil.hideKeyboard(view)

        // The title error is input_xx_name formatted with the lowercased title word, the same
        // message every other validation path shows.
        if (activity.findViewById<EditTextCustom>(ViewIds.nameEditText).text.isNullOrBlank()) {
            activity.findViewById<TextViewCustom>(ViewIds.tvErrorTitle).visibility = View.VISIBLE
            activity.findViewById<TextViewCustom>(ViewIds.tvErrorTitle).text = String.format(
                activity.mDataManager.getDict("input_xx_name"),
                activity.mDataManager.getDict("title").lowercase()
            )
            return
        }

        if (activity.mDataManager.tagMaterialIsRequired && activity.selectedTags.isEmpty()) {
            activity.findViewById<TextViewCustom>(ViewIds.btnMoreTagError).visibility = View.VISIBLE
            activity.findViewById<TextViewCustom>(ViewIds.btnMoreTagError).text = String.format(
                "%s %s ",
                activity.mDataManager.getDict("please_select"),
                activity.mDataManager.getDict("tag").lowercase()
            )
            return
        }

        // An emoji warning is already on screen, so nothing is saved and no further message is
        // shown.
        if (activity.findViewById<TextViewCustom>(ViewIds.tvEmojiValidate).visibility == View.VISIBLE ||
            activity.findViewById<TextViewCustom>(ViewIds.tvWarningEmoji).visibility == View.VISIBLE
        ) {
            return
        }

        val text = activity.findViewById<TextViewCustom>(ViewIds.tvSubmit).text
        // Compares against the current dictionary text, so this branch depends on tvSubmit holding
        // exactly that translated string.
        if (text == activity.mDataManager.getDict("go_to_homepage")) {
            activity.finishWithApprovalCheck()
            return
        }

        // In the pending states "waiting_for_approve" and "in_progress" the fields are not saved;
        // any other label, including null, saves them.
        val statusLabel = activity.mFlashCardMain.content_request?.status_label
        if (statusLabel != "waiting_for_approve" && statusLabel != "in_progress") {
            activity.uploadContent()
        }

        // Replaces frameLayout with the list fragment under MyMaterialListFragment.TAG.
        // onBackPressed looks for that tag and then finishes directly instead of validating again.
        val fragment = MyMaterialListFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().apply {
            replace(R.id.frameLayout, fragment, MyMaterialListFragment.TAG)
            commit()
        }
    }

    // Opens the category picker unless statusLabel marks the request as waiting or approved. Case
    // 17 of onActivityResult reads KEY_SELECTED_CATEGORY_ID and KEY_SELECTED_CATEGORY_NAME.
    private fun onCategoryClick(activity: RequestApprovalActivity, view: View) {
        if (activity.statusLabel != "waiting_approve" && activity.statusLabel != "approved") {
            SelectCategoryActivity.start(activity, activity.approvalStatus)
        }
    }

    // Opens the tag picker with the current selection, under the same lock. Case 18 of
    // onActivityResult reads KEY_SELECTED_TAG_LIST.
    private fun onTagClick(activity: RequestApprovalActivity, view: View) {
        if (activity.statusLabel != "waiting_approve" && activity.statusLabel != "approved") {
            SelectTagActivity.startSelectTags(activity, activity.selectedTags)
        }
    }

    // Approval path for external videos (type 2), reached from onConfirmType. A pending request is
    // cancelled. Otherwise the form is patched, and the submit call is made only from the patch
    // callback. Either way, a reload is scheduled 2000 ms later, independent of when those calls
    // finish, and its result goes to setFlashCardAndOpen.
    private fun submitUpload() {
        // Pending means status_label is "waiting_for_approve" or "in_progress"; a null
        // content_request counts as not pending.
        val isCancel = mFlashCardMain.content_request?.status_label == "waiting_for_approve" ||
                mFlashCardMain.content_request?.status_label == "in_progress"

        if (isCancel) {
            presenter.cancelExternalVideoContent(mFlashCardMain.id ?: 0)
        } else {
            tagIds.clear()
            selectedTags.forEach { tag ->
                tagIds.add(tag.id ?: 0)
            }
            // duration is built with a string template from the stored duration, not from
            // contentNumber, so a null duration is sent as the text null.
            val requestBody = UploadUgcPatchRequest(
                name_content = findViewById<EditTextCustom>(ViewIds.nameEditText).text.toString(),
                duration = "${mFlashCardMain.duration}",
                desc = findViewById<EditTextCustom>(ViewIds.descEditText).text.toString(),
                category = approvalStatus,
                tag_list = tagIds,
            )
            // A cover without its own image id is sent by the content's uuid.
            if (mFlashCardMain.imageList?.firstOrNull()?.id == null &&
                mFlashCardMain.imageList?.firstOrNull()?.isCover == true
            ) {
                requestBody.youtube_id = mFlashCardMain.uuid
            } else {
                // Otherwise the first image's id is sent, or 0 when there is no image list or the
                // first id is null. An image with id 42 sends 42.
                requestBody.image_video_id = mFlashCardMain.imageList?.firstOrNull()?.id ?: 0
            }
            // Submit is chained inside the patch callback, so the approval request goes out only
            // after the edited fields are stored.
            presenter.patchExternalVideoUgc(mFlashCardMain.id ?: 0, requestBody) {
                presenter.submitExternalVideoContent(mFlashCardMain.id ?: 0)
            }
        }
        val activity = this
        // Reload the content once the request has had time to be processed.
        Handler(Looper.getMainLooper()).postDelayed({
            // showLoading runs first. setFlashCardAndOpen then stores the reloaded model and calls
            // openMaterialByType, which launches MaterialExternalVideoActivity for a video of type
            // 2.
            activity.showLoading()
            activity.presenter.loadExternalVideoInfo(
                activity.mFlashCardMain.id ?: 0,
                activity::setFlashCardAndOpen,
            )
        }, 2000)
    }

    // Shows a successful crop in imgCover by decoding result.uriContent through MediaStore. A
    // failed or cancelled crop leaves the cover unchanged.
    private fun onCropResult(
        activity: RequestApprovalActivity,
        result: CropImageView.CropResult,
    ) {
        if (result.isSuccessful) {
            val bitmap =
                MediaStore.Images.Media.getBitmap(activity.contentResolver, result.uriContent)
            MediaFileUtils.bitmapToBase64(bitmap)
            activity.findViewById<ShapeableImageView>(ViewIds.imgCover).setImageBitmap(bitmap)
        }
    }
    // Set true when openMaterialByType launches the external video editor.
    private var isVideoOpened = false

    // Opens the editor screen that matches content_type.code, after the same title and
    // required-tag checks as submit but without the emoji check. Codes not listed in the when do
    // nothing.
    private fun openMaterialByType() {
        if (nameEditText.text.isNullOrBlank()) {
            tvErrorTitle.visibility = View.VISIBLE
            tvErrorTitle.text = String.format(
                mDataManager.getDict("input_xx_name"),
                mDataManager.getDict("title").lowercase()
            )
            return
        }

        if (mDataManager.tagMaterialIsRequired) {
            if (selectedTags.isEmpty()) {
                btnMoreTagError.visibility = View.VISIBLE
                btnMoreTagError.text = String.format(
                    "%s %s ",
                    mDataManager.getDict("please_select"),
                    mDataManager.getDict("tag").lowercase()
                )
                return
            }
        }

        val contentType = mFlashCardMain.content_type?.code
        when (contentType) {
            "material.pdf" -> {
                // A null id skips the launch. The upload screen's result reloads the document
                // through the companion handler.
                val id = mFlashCardMain.id
                if (id != null) {
                    val intent = AlteVioUploadActivity.newIntent(this, id)
                    launcher.launch(intent)
                }
            }

            "material.article" -> {
                val id = mFlashCardMain.id ?: 0
                ArticleActivity.start(
                    this, id,
                    mFlashCardMain.name_content ?: ""
                )
            }

            "audio.audio" -> {
                UGCMaterialCreateActivity.startWithoutImage(
                    this,
                    mFlashCardMain,
                    false,
                    "audio"
                )
            }

            "video.video" -> {
                // type 2 selects the external video editor. The cover id is passed only when the
                // first image is flagged isCover, otherwise null.
                if (mFlashCardMain.type?.toInt() == 2) {
                    isVideoOpened = true
                    MaterialExternalVideoActivity.start(
                        this,
                        mFlashCardMain.toUgcModel(),
                        false,
                        "video",
                        mFlashCardMain.imageList?.firstOrNull()?.let { if (it.isCover == true) it.id else null },
                        mFlashCardMain.youtubeId
                    )
                } else {
                    UGCMaterialCreateActivity.startWithoutImage(
                        this,
                        mFlashCardMain,
                        false,
                        "video"
                    )
                }

            }

            "flashcard.flashcard" -> {
                // Loads the card list first, then opens the detail at the first card, passing the
                // card count. An empty list opens nothing.
                val id = mFlashCardMain.id ?: 0
                presenter.loadCardList(id){ result->
                    cardIds.clear()
                    // The results are serialised back to JSON text through JSONArray, then parsed
                    // by Gson into FlashResponseCardIdResponse objects.
                    cardIds.addAll(
                        Gson().fromJson<ArrayList<UgcMainResponse.FlashResponseCardIdResponse>>(
                            JSONArray(result.results).toString(),
                            object : TypeToken<ArrayList<UgcMainResponse.FlashResponseCardIdResponse>>() {}.type
                        )
                    )
                    if (cardIds.isNotEmpty()) {
                        ObviLinFlashCardDetailActivity.start(
                            this,
                            mFlashCardMain.id ?: 0,
                            cardIds.get(0)?.id ?:0,
                            cardIds.size,
                            0,
                            mFlashCardMain
                        )
                    }
                }
            }
        }
    }

    // Validates like submit. If no emoji warning is visible, it saves a draft unless a request is
    // pending, sets RESULT_CANCELED and closes; with a warning visible it returns silently.
    // super.onBackPressed is called directly, so this class's onBackPressed validation does not
    // run a second time.
    private fun finishWithApprovalCheck() {
        if (nameEditText.text.isNullOrBlank()) {
            tvErrorTitle.visibility = View.VISIBLE
            tvErrorTitle.text = String.format(
                mDataManager.getDict("input_xx_name"),
                mDataManager.getDict("title").lowercase()
            )
            return
        }

        if (mDataManager.tagMaterialIsRequired) {
            if (selectedTags.isEmpty()) {
                btnMoreTagError.visibility = View.VISIBLE
                btnMoreTagError.text = String.format(
                    "%s %s ",
                    mDataManager.getDict("please_select"),
                    mDataManager.getDict("tag").lowercase()
                )
                return
            }
        }

        if (!tvEmojiValidate.isVisible && !tvWarningEmoji.isVisible) {
            if (mFlashCardMain.content_request?.status_label != "waiting_for_approve"
                && mFlashCardMain.content_request?.status_label != "in_progress"
            ) {
                uploadContent()
            }
            setResult(RESULT_CANCELED)
            super.onBackPressed()
            finish()
        }
    }

    // Reloads the article without update data and with the edit flag false. The Unit parameter is
    // not read.
    internal fun requestArticleContent(unit: Unit) {
        viewModel.getArticleRequester().getArticle(
            ArticleRequest(mFlashCardMain.id ?: 0), false
        )
    }

    // Ignores null; otherwise stores the model and redraws the whole screen. setFlashCardAndUpdate
    // does exactly the same.
    internal fun setFlashCardAndRender(flashCard: UgcMainResponse?) {
        flashCard?.let {
            mFlashCardMain = it
            setupViews()
        }
    }

    // Starts the article content request for the given model's id (0 when that id is null); a null
    // model sends nothing.
    internal fun loadArticleContent(flashCard: UgcMainResponse?) {
        flashCard?.let {
            viewModel.getArticleRequester().callArticleContentRequest(
                ArticleRequest(it.id ?: 0)
            )
        }
    }

    internal fun setFlashCardAndUpdate(flashCard: UgcMainResponse?) {
        flashCard?.let {
            mFlashCardMain = it
            setupViews()
        }
    }

    // Stores the model only. Callers that need the screen updated call setupViews themselves, as
    // the 999 result handler does.
    private fun setFlashCardMain(activity: RequestApprovalActivity, flashCard: UgcMainResponse) {
        activity.mFlashCardMain = flashCard
    }

    private fun setFlashCardMain(flashCard: UgcMainResponse) = setFlashCardMain(this, flashCard)

    // Stores the PDF's download flag on the given activity.
    internal fun setEditable(activity: RequestApprovalActivity, editable: Boolean) {
        activity.isEditable = editable
    }

    // Ignores null; otherwise stores the model and opens its editor instead of redrawing.
    // openMaterialByType's checks therefore run against the form fields as they stand.
    internal fun setFlashCardAndOpen(flashCard: UgcMainResponse?) {
        flashCard?.let {
            mFlashCardMain = it
            openMaterialByType()
        }
    }

    // Points the thumbnail tap at the viewer for the content type, and hides the thumbnail for
    // unknown types. It runs at the end of each setupViews, and each call replaces the previous
    // listener.
    private fun setupContentClick() {
        when (mFlashCardMain.content_type?.code) {
            "material.article" -> {
                thumbImageView.setOnClickListener { openArticle() }
            }
            "material.pdf" -> {
                thumbImageView.setOnClickListener { openPdf() }
            }
            "flashcard.flashcard" -> {
                thumbImageView.setOnClickListener { openFlashCard() }
            }
            "video.video" -> {
                thumbImageView.setOnClickListener { openVideo() }
            }
            "audio.audio" -> {
                thumbImageView.setOnClickListener { openAudio() }
            }
            else -> {
                thumbImageView.visibility = View.GONE
            }
        }
    }
    // Sets the static field captions from the dictionary. For an external video the time caption
    // reads duration. For everything else it is estimate_time followed by time_min in parentheses,
    // matching the minute value in the form.
    private fun setupLabels(){
        tv_title_field.text = mDataManager.getDict("title_name_material")
        tv_content_id_field.text = mDataManager.getDict("content_id")
        tv_description_field.text = mDataManager.getDict("description")
        tv_created_by_field.text = mDataManager.getDict("create_by")
        tv_updated_field.text = mDataManager.getDict("update_date")
        if (mFlashCardMain.type == 2 && mFlashCardMain.content_type?.code == "video.video") {
            tv_estimate_time_field.text = mDataManager.getDict("duration")
        } else {
            tv_estimate_time_field.text = mDataManager.getDict("estimate_time") + "(" + mDataManager.getDict("time_min") + ")"
        }
        tv_category_field.text = mDataManager.getDict("category")
        tv_tag_field.text = mDataManager.getDict("tag")
        tv_status_field.text = mDataManager.getDict("status")
        val msg = String.format(mDataManager.getDict("go_to_xx"), mDataManager.getDict("my_material"))
        tv_view_in_hrd.text = msg
    }
    // Rebuilds the tag chips from selectedTags, clearing old chips first so repeated calls never
    // duplicate them. While statusLabel is waiting or approved, the chips use the grey disabled
    // style. Chips are inflated without a parent, so the root layout parameters from
    // view_tag_for_select are not applied.
    private fun setupTagViews(){
        flexboxLayout.visibility = View.VISIBLE
        flexboxLayout.removeAllViews()
        for (tag in selectedTags) {
            val tagView = LayoutInflater.from(this).inflate(R.layout.view_tag_for_select, null)
            tagView.tvTagName.text = tag.name
            if (statusLabel == "waiting_approve" || statusLabel == "approved") {
                tagView.tvTagName.setTextColorRes(R.color.global_color_neutral_grey_500)
                tagView.tvTagName.setBackgroundResource(R.drawable.bg_tag_disable)
            } else {
                tagView.tvTagName.setTextColorRes(R.color.color_palette_light_blue)
                tagView.tvTagName.setBackgroundResource(R.drawable.bg_tag_selected_2)
            }
            flexboxLayout.addView(tagView)
        }
    }
    // Opens the video in MitaTiaActivity with request code 999: as "video.external" when either
    // content_type.type or the model's type is 2, otherwise as "video.video". Each branch saves
    // through uploadContent before launching, and refreshContentRequest then saves again unless a
    // request is pending. A null id returns before anything runs.
    private fun openVideo() {
        val id = mFlashCardMain.id ?: return
        when {
            mFlashCardMain.content_type?.type == 2 -> {
                uploadContent()
                startActivityForResult(
                    MitaTiaActivity.createIntent(
                        context = this,
                        materialId = id.toInt(),
                        contentType = "video.external"
                    ), 999
                )
            }
            mFlashCardMain.type == 2 -> {
                uploadContent()
                startActivityForResult(
                    MitaTiaActivity.createIntent(
                        context = this,
                        materialId = id.toInt(),
                        contentType = "video.external"
                    ), 999
                )
            }
            else -> {
                uploadContent()
                startActivityForResult(
                    MitaTiaActivity.createIntent(
                        context = this,
                        materialId = id.toInt(),
                        contentType = "video.video"
                    ), 999
                )
            }
        }
        refreshContentRequest()
    }
    // Opens the PDF viewer with request code 999, then saves the form unless a request is pending.
    // With a null id only the save runs.
    private fun openPdf() {
        mFlashCardMain.id?.let { id ->
            startActivityForResult(MitaTiaActivity.createIntent(this, id.toInt(), "material.pdf"), 999)
        }
        refreshContentRequest()
    }
    // Same flow as openPdf, for an article.
    private fun openArticle() {
        mFlashCardMain.id?.let { id ->
            startActivityForResult(MitaTiaActivity.createIntent(this, id.toInt(), "material.article"), 999)
        }
        refreshContentRequest()
    }

    // Same flow as openPdf, for audio.
    private fun openAudio() {
        mFlashCardMain.id?.let { id ->
            startActivityForResult(MitaTiaActivity.createIntent(this, id.toInt(), "audio.audio"), 999)
        }
        refreshContentRequest()
    }
    // Like openPdf, but when the id is present it also saves before launching.
    private fun openFlashCard() {
        mFlashCardMain.id?.let { id ->
            uploadContent()
            startActivityForResult(MitaTiaActivity.createIntent(this, id.toInt(), "flashcard.flashcard"), 999)
        }
        refreshContentRequest()
    }

    // Shows loading, asks the presenter to delete this item, and hides loading in the callback.
    private fun onConfirmDelete() {
        showLoading()
        presenter.deleteMaterial(mFlashCardMain.id ?: 0) { hideLoading() }
    }

    // Shows loading and cancels the approval request; no callback is passed here.
    private fun onConfirmCancelRequest() {
        showLoading()
        presenter.cancelContent(mFlashCardMain.id ?: 0)
    }

    // Publishes with the same loading pattern as onConfirmDelete.
    private fun onConfirmPublish() {
        showLoading()
        presenter.publishMaterial(mFlashCardMain.id ?: 0) { hideLoading() }
    }

    // Unpublishes with the same loading pattern as onConfirmDelete.
    private fun onConfirmUnpublish() {
        showLoading()
        presenter.unpublishMaterial(mFlashCardMain.id ?: 0) { hideLoading() }
    }

    // Reloads this screen when the launched screen reports success.
    private fun handleActivityResult(result: ActivityResult) {
        // Restarting with the same intent rebuilds the screen from the original extras. onCreate
        // then reloads PDFs and external videos, while other types start from the model that was
        // first passed in.
        if (result.resultCode == RESULT_OK) {
            startActivity(intent)
            finish()
        }
    }

    // Refreshes the detail unless an approval request is still pending.
    private fun refreshContentRequest() {
        // It saves the current form through uploadContent, whose callback stores the returned
        // model.
        if (mFlashCardMain.content_request?.status_label != "waiting_for_approve" &&
            mFlashCardMain.content_request?.status_label != "in_progress"
        ) {
            uploadContent()
        }
    }
    private lateinit var dataManager: DataManager

    // Used by handleError to route HTTP status codes to the shared error handling.
    private val errorHandler: ErrorHandler by inject()

    // Sends the edited fields to the endpoint that matches the content type.
    private fun uploadContent(isFromEdit: Boolean = false) {
        // Rebuilds tagIds from selectedTags so every request carries the current selection.
        tagIds.clear()
        selectedTags.forEach {
            tagIds.add(it.id ?: 0)
        }
        // The endpoint and fields depend on the type. Both video paths send the stored duration
        // unchanged and audio sends none. Flashcard, article and PDF send contentNumber converted
        // by minutesToSeconds. Unknown types send nothing.
        when (mFlashCardMain.content_type?.code) {
            "video.video" -> {
                when {
                    // type 2 uses the external video endpoint; other videos use patchVideoUgc with
                    // the same fields.
                    mFlashCardMain.type == 2 ->
                        presenter.patchExternalVideoUgc(
                            id = mFlashCardMain.id ?: 0,
                            request = UploadUgcPatchRequest(
                                name_content = nameEditText.text.toString(),
                                duration = mFlashCardMain.duration.toString(),
                                desc = descEditText.text.toString(),
                                category = approvalStatus,
                                tag_list = tagIds
                            )
                        ) {
                            // The returned model replaces the local one. The screen is redrawn
                            // only for edits made from the menu (isFromEdit); other saves leave
                            // the form as typed.
                            setFlashCardMain(it)
                            if (isFromEdit) {
                                setupViews()
                            }
                        }
                    else -> presenter.patchVideoUgc(
                        id = mFlashCardMain.id ?: 0,
                        request = UploadUgcPatchRequest(
                            name_content = nameEditText.text.toString(),
                            duration = mFlashCardMain.duration.toString(),
                            desc = descEditText.text.toString(),
                            category = approvalStatus,
                            tag_list = tagIds
                        )
                    ) {
                        setFlashCardMain(it)
                        if (isFromEdit) {
                            setupViews()
                        }
                    }
                }
            }
            "audio.audio" -> {
                presenter.patchAudioUgc(
                    id = mFlashCardMain.id ?: 0,
                    request = UploadUgcPatchRequest(
                        name_content = nameEditText.text.toString(),
                        desc = descEditText.text.toString(),
                        category = approvalStatus,
                        tag_list = tagIds
                    )
                ) {
                    setFlashCardMain(it)
                    if (isFromEdit) {
                        setupViews()
                    }
                }
            }
            "flashcard.flashcard" -> {
                presenter.patchFlashcardUgc(
                    id = mFlashCardMain.id ?: 0,
                    request = UploadFlashcardImageRequest(
                        title = nameEditText.text.toString(),
                        duration = minutesToSeconds(contentNumber),
                        description = descEditText.text.toString(),
                        statusApproval = approvalStatus.toString(),
                        flashTags = tagIds
                    )
                ) {
                    setFlashCardMain(it)
                    if (isFromEdit) {
                        setupViews()
                    }
                }
            }
            "material.article" -> {
                // Articles save through the view model. The isFromEdit flag is passed on, and the
                // result arrives through the observers in subscribeAll.
                viewModel.getArticleRequester().getArticle(
                    ArticleRequest(
                        mFlashCardMain.id ?: 0,
                        ArticleUpdateRequest(
                            duration = minutesToSeconds(contentNumber).toString(),
                            nameContent = nameEditText.text.toString(),
                            category = approvalStatus,
                            desc = descEditText.text.toString(),
                            tagList = tagIds
                        )
                    ), isFromEdit
                )
            }
            "material.pdf" -> {
                // Of the requests here, only the PDF one carries is_allow_download, taken from
                // allowDownload.
                presenter.uploadAlteVio(
                    id = mFlashCardMain.id ?: 0,
                    request = UploadUgcPatchRequest(
                        name_content = nameEditText.text.toString(),
                        duration = minutesToSeconds(contentNumber).toString(),
                        desc = descEditText.text.toString(),
                        category = approvalStatus,
                        tag_list = tagIds,
                        is_allow_download = allowDownload
                    )
                ) {
                    setFlashCardMain(it)
                    if (isFromEdit) {
                        setupViews()
                    }
                }
            }
            else -> {
                //do nothing
            }
        }
    }

    // True when the text holds at least one emoji span; both emoji warnings use it.
    private fun hasMatch(str: String): Boolean {
        return countEmojis(str) != 0
    }

    // Only an HttpException is passed on, with its status code. Other errors reach the user
    // through showError, which observes the same error stream.
    internal fun handleError(e: Throwable?) {
        if (e is HttpException) {
            errorHandler.handleHttpError(this, e.code())
        }
    }

    // Wires the article view model to the screen. error is observed twice, so each error goes to
    // both handleError and showError. materialData only stores the model without redrawing,
    // createResult redraws, and articleData calls showContent.
    override fun subscribeAll() {
        val model = viewModel
        observe(model.error) { handleError(it) }
        observe(model.materialData) { setFlashCardMain(it) }
        // A saved article goes on to its content request (the approval submit).
        observe(model.updateResult) { setFlashCardMain(it); loadArticleContent(it) }
        observe(model.error) { showError(it) }
        observe(model.createResult) { setupViews() }
        observe(model.articleData) { showContent() }
    }

    fun showContent() {
        emptyView.showContent()
    }

    // Logs and toasts the message, which is the text "null" when there is none, then hands the
    // throwable to ServiceResult.
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }
    private var isFlagged: Boolean = false

    /** Fills the screen from [mFlashCardMain] and wires up its inputs and buttons. */
    fun setupViews() {
        // Captions come first, then toolbar and colours from DataManager. Everything after this
        // reads mFlashCardMain, so callers must store the new model before calling setupViews.
        setupLabels()
        setupToolbar(findCachedView(R.id.toolBar) as Toolbar, "", mDataManager)

        (findCachedView(R.id.toolBar) as Toolbar).setBackgroundColorHex(mDataManager.headerBackgroundColor)
        (findCachedView(R.id.submitButton) as TextViewCustom).setBackgroundTintHex(mDataManager.primaryColor)
        (findCachedView(R.id.goToMaterialButton) as TextViewCustom).setStrokeHex(3, mDataManager.primaryColor)
        (findCachedView(R.id.goToMaterialButton) as TextViewCustom).setTextColorHex(mDataManager.primaryColor)
        (findCachedView(R.id.contentIdTextView) as TextViewCustom).setTextColorRes(R.color.secondary_violet_600)
        (findCachedView(R.id.viewContentId) as ConstraintLayout).setStrokeRes(2, R.color.secondary_violet_600)
        (findCachedView(R.id.bgContentId) as ShapeableImageView).setBackgroundColorRes(R.color.secondary_violet_50)
        (findCachedView(R.id.tvEmojiValidate) as TextViewCustom).text = mDataManager.getDict("your_content_name_must_contains")
        (findCachedView(R.id.tvWarningEmoji) as TextViewCustom).text = mDataManager.getDict("your_content_name_must_contains")
        (findCachedView(R.id.contentIdTextView) as TextViewCustom).text = mFlashCardMain.code
        (findCachedView(R.id.tvCounterNameContent) as TextViewCustom).text = String.format(
            "%d/%s %s", mFlashCardMain.name_content?.length ?: 0, "30", mDataManager.getDict("character_limit"))
        (findCachedView(R.id.thumbImageView) as ShapeableImageView).loadWithBlank(mFlashCardMain.image)
        (findCachedView(R.id.nameEditText) as EditTextCustom).setText(mFlashCardMain.name_content)

        // Loads the cover as a bitmap asynchronously. filePath is filled only when Glide delivers
        // the bitmap, which may be after setupViews returns.
        Glide.with(this@RequestApprovalActivity)
            .asBitmap().load(mFlashCardMain.image)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    filePath = MediaFileUtils.bitmapToBase64(resource)
                }
            })

        // Resets the minute counter from the stored duration on every redraw, so unsaved plus or
        // minus changes are lost. Example: duration 600 gives 10, and null gives 0.
        contentNumber = (mFlashCardMain.duration)?.div(60) ?: 0
        (findCachedView(R.id.tvEstimateTime) as TextViewCustom).text = contentNumber.toString()
        // Flashcard, PDF and article show the content URL row and hide the duration. An external
        // video (type 2) shows its duration formatted with the true flag, and any other type shows
        // it with false.
        when {
            mFlashCardMain.content_type?.code != "flashcard.flashcard" -> when {
                mFlashCardMain.content_type?.code != "material.pdf" -> when {
                    mFlashCardMain.content_type?.code != "material.article" -> when {
                        mFlashCardMain.type == 2 && mFlashCardMain.content_type?.code == "video.video" -> {
                            (findCachedView(R.id.llContentURLArticle) as LinearLayout).visibility = View.GONE
                            (findCachedView(R.id.tvDuration) as TextViewCustom).visibility = View.VISIBLE
                            (findCachedView(R.id.tvDuration) as TextViewCustom).text = DateTimeHelper.formatClockDuration(mDataManager,
                                if (mFlashCardMain.type != 2) mFlashCardMain.duration.millisToSeconds() else mFlashCardMain.duration ?: 0, true
                            )
                        }
                        else -> {
                            (findCachedView(R.id.llContentURLArticle) as LinearLayout).visibility = View.GONE
                            (findCachedView(R.id.tvDuration) as TextViewCustom).visibility = View.VISIBLE
                            (findCachedView(R.id.tvDuration) as TextViewCustom).text = DateTimeHelper.formatClockDuration(mDataManager, mFlashCardMain.duration
                                ?: 0, false
                            )
                        }
                    }
                    else -> {
                        (findCachedView(R.id.llContentURLArticle) as LinearLayout).visibility = View.VISIBLE
                        (findCachedView(R.id.tvDuration) as TextViewCustom).visibility = View.GONE
                    }
                }
                else -> {
                    (findCachedView(R.id.llContentURLArticle) as LinearLayout).visibility = View.VISIBLE
                    (findCachedView(R.id.tvDuration) as TextViewCustom).visibility = View.GONE
                }
            }
            else -> {
                (findCachedView(R.id.llContentURLArticle) as LinearLayout).visibility = View.VISIBLE
                (findCachedView(R.id.tvDuration) as TextViewCustom).visibility = View.GONE
            }
        }
        // A true is_display tints the status green with the publish text; false or null shows
        // unpublish.
        if (mFlashCardMain.is_display == true){
            (findCachedView(R.id.imgStatus) as ImageView).setImageTintRes(R.color.color_success)
            (findCachedView(R.id.tvStatus) as TextViewCustom).text = mDataManager.getDict("publish")
        }else{
            (findCachedView(R.id.imgStatus) as ImageView).setImageTintRes(R.color.color_error_100)
            (findCachedView(R.id.tvStatus) as TextViewCustom).text = mDataManager.getDict("unpublish")
        }

        (findCachedView(R.id.nameEditText) as EditTextCustom).setOnTextChangedListener {
            (findCachedView(R.id.tvCounterNameContent) as TextViewCustom).text = String.format(
                "%d/%s %s", it?.length ?: 0, "30", mDataManager.getDict("character_limit")
            )
            // The counter reads like "12/30" followed by the character_limit text. Typing any
            // character hides the title error.
            if ((it?.length ?: 0) != 0) {
                (findCachedView(R.id.tvErrorTitle) as TextViewCustom).visibility = View.GONE
            }

            // Shows the title emoji warning whenever EmojiCompat finds an emoji. The warning
            // blocks submit, back and the menu actions until the emoji is removed.
            if (!it.isNullOrEmpty()){
                (findCachedView(R.id.tvEmojiValidate) as TextViewCustom).visibility =
                    if (hasMatch(it.toString())) View.VISIBLE
                    else View.GONE
            }else{
                (findCachedView(R.id.tvEmojiValidate) as TextViewCustom).visibility = View.GONE
            }
        }

        (findCachedView(R.id.descEditText) as EditTextCustom).setOnTextChangedListener {
            (findCachedView(R.id.tvCounterDesc) as TextViewCustom).text = String.format("%d/%s %s", it?.length ?: 0,
                "300", mDataManager.getDict("character_limit"))

            // Same emoji check for the description, with 300 in the counter text.
            if (!it.isNullOrEmpty()){
                (findCachedView(R.id.tvWarningEmoji) as TextViewCustom).visibility =
                    if (hasMatch(it.toString())) View.VISIBLE
                    else View.GONE
            }else{
                (findCachedView(R.id.tvWarningEmoji) as TextViewCustom).visibility = View.GONE
            }
        }

        (findCachedView(R.id.descEditText) as EditTextCustom).hint =
            String.format(mDataManager.getDict("input_xx"), mDataManager.getDict("message"))
        (findCachedView(R.id.descEditText) as EditTextCustom).setText(mFlashCardMain.desc)
        (findCachedView(R.id.tvNama) as TextViewCustom).text = mFlashCardMain.created_by?.name
        // The update time is converted to UTC text once, then split into a short date and an
        // hour:minute part.
        val formattedDatetime = DateTimeHelper.toUtcDateString(mFlashCardMain.datetime_update)
        (findCachedView(R.id.tvDateTimeUpload) as TextViewCustom).text = String.format("%s %s",
            DateTimeHelper.formatDateShort(formattedDatetime), DateTimeHelper.formatHourMinute(formattedDatetime))

        // Any request status switches the screen into request mode. Without one, the form is fully
        // editable and the status views are hidden.
        if (mFlashCardMain.content_request?.status != null) {

            // Numeric status 0 or 21 maps to "waiting_approve" and 30 to "approved"; any other
            // status keeps status_label, or empty text. Example: status 21 gives the
            // cancel_request submit label and hides btnEdit.
            statusLabel = when (mFlashCardMain.content_request?.status) {
                0, 21 -> "waiting_approve"
                30 -> "approved"
                else -> mFlashCardMain.content_request?.status_label ?: ""
            }
            (findCachedView(R.id.tvStatusRequest) as TextViewCustom).visibility = View.VISIBLE
            (findCachedView(R.id.tvStatusApproval) as TextViewCustom).visibility = View.VISIBLE
            (findCachedView(R.id.imgRequestStatus) as ImageView).visibility = View.VISIBLE

            (findCachedView(R.id.imgRequestStatus) as ImageView).setImageTintHex(
                ProgressStatusHelper.resolveStatusColor(
                    mDataManager, mFlashCardMain.content_request
                        ?.status ?: 0, highlighted = true
                )
            )

            // approved hides submit and edit, rejected offers resubmission, and waiting turns
            // submit into a cancel. Any other label shows its dictionary text with the expired
            // remark, and its color_base tint replaces the status colour set just above.
            when (statusLabel) {
                "approved" -> {
                    (findCachedView(R.id.submitButton) as TextViewCustom).visibility = View.GONE
                    (findCachedView(R.id.tvStatusApproval) as TextViewCustom).text = mDataManager.getDict("approved")
                    (findCachedView(R.id.tvStatusDesc) as TextViewCustom).text = mDataManager.getDict("request_approved_remark")
                    (findCachedView(R.id.btnEdit) as ImageView).visibility = View.GONE
                }
                "rejected" -> {
                    (findCachedView(R.id.submitButton) as TextViewCustom).text = mDataManager.getDict("submit_to_approve")
                    (findCachedView(R.id.tvStatusApproval) as TextViewCustom).text = mDataManager.getDict("rejected")
                    (findCachedView(R.id.tvStatusDesc) as TextViewCustom).text = mDataManager.getDict("request_failed_remark")
                }
                "waiting_approve" -> {
                    (findCachedView(R.id.tvStatusApproval) as TextViewCustom).text = mDataManager.getDict("waiting_approve")
                    (findCachedView(R.id.submitButton) as TextViewCustom).text = mDataManager.getDict("cancel_request")
                    (findCachedView(R.id.tvStatusDesc) as TextViewCustom).text = mDataManager.getDict("request_waiting_remark")
                    (findCachedView(R.id.btnEdit) as ImageView).visibility = View.GONE
                }
                else -> {
                    (findCachedView(R.id.submitButton) as TextViewCustom).text = mDataManager.getDict("submit_to_approve")
                    (findCachedView(R.id.tvStatusApproval) as TextViewCustom).text = mDataManager.getDict(mFlashCardMain.content_request?.status_label ?: "")
                    (findCachedView(R.id.tvStatusDesc) as TextViewCustom).text = mDataManager.getDict("request_expired_remark")
                    (findCachedView(R.id.imgRequestStatus) as ImageView).setImageTintRes(R.color.color_base)
                }
            }
            // Waiting or approved requests disable every input and grey it out.
            if (statusLabel == "waiting_approve" || statusLabel == "approved"){
                (findCachedView(R.id.llStatus) as LinearLayout).visibility = View.VISIBLE
                (findCachedView(R.id.nameEditText) as EditTextCustom).isEnabled = false
                (findCachedView(R.id.descEditText) as EditTextCustom).isEnabled = false
                (findCachedView(R.id.categorySelect) as TextViewCustom).isEnabled = false
                (findCachedView(R.id.btnMoreTag) as LinearLayout).isEnabled = false

                (findCachedView(R.id.nameEditText) as EditTextCustom).setBackgroundResource(R.drawable.bg_white_stroke_gray_medium_rad_8_disable)
                (findCachedView(R.id.descEditText) as EditTextCustom).setBackgroundResource(R.drawable.bg_white_stroke_gray_medium_rad_8_disable)
                (findCachedView(R.id.categorySelect) as TextViewCustom).setBackgroundResource(R.drawable.bg_white_stroke_gray_medium_rad_8_disable)

                (findCachedView(R.id.tvEstimateTime) as TextViewCustom).setTextColorRes(R.color.global_color_neutral_grey_600)
                (findCachedView(R.id.categorySelect) as TextViewCustom).setTextColorRes(R.color.global_color_neutral_grey_600)
                (findCachedView(R.id.nameEditText) as EditTextCustom).setTextColorRes(R.color.global_color_neutral_grey_600)
                (findCachedView(R.id.descEditText) as EditTextCustom).setTextColorRes(R.color.global_color_neutral_grey_600)
                (findCachedView(R.id.imgPlus) as ImageView).setImageTintRes(R.color.global_color_neutral_grey_300)
                (findCachedView(R.id.imgMinus) as ImageView).setImageTintRes(R.color.global_color_neutral_grey_300)
                (findCachedView(R.id.btnMoreTag) as LinearLayout).background = null
                (findCachedView(R.id.tvEstimateTime) as TextViewCustom).background = null

                // Disables the plus and minus buttons through their shared gate.
                countEnabled = false
                // Empty disabled fields drop their hint, so nothing prompts for input that cannot
                // be given.
                if (mFlashCardMain.desc.isNullOrEmpty()){
                    (findCachedView(R.id.descEditText) as EditTextCustom).hint = ""
                }
                if ((findCachedView(R.id.nameEditText) as EditTextCustom).text?.isEmpty() == true) {
                    (findCachedView(R.id.nameEditText) as EditTextCustom).hint = ""
                }
            }else if (statusLabel == "rejected") {
                (findCachedView(R.id.llStatus) as LinearLayout).visibility = View.VISIBLE
            } else {
                // Any other status still shows the status row.
                if (mFlashCardMain.content_request?.status != null) {
                    (findCachedView(R.id.llStatus) as LinearLayout).visibility = View.VISIBLE
                }
            }

        } else {
            // No request: statusLabel is cleared and every lock is undone, since an earlier
            // setupViews call may have left the views disabled.
            statusLabel = ""
            (findCachedView(R.id.submitButton) as TextViewCustom).text = mDataManager.getDict("submit_to_approve")
            (findCachedView(R.id.llStatus) as LinearLayout).visibility = View.GONE
            (findCachedView(R.id.btnEdit) as ImageView).visibility = View.VISIBLE
            (findCachedView(R.id.nameEditText) as EditTextCustom).isEnabled = true
            (findCachedView(R.id.descEditText) as EditTextCustom).isEnabled = true
            (findCachedView(R.id.categorySelect) as TextViewCustom).isEnabled = true
            (findCachedView(R.id.btnMoreTag) as LinearLayout).isEnabled = true

            (findCachedView(R.id.nameEditText) as EditTextCustom).setBackgroundResource(R.drawable.bg_white_stroke_gray_medium_rad_8)
            (findCachedView(R.id.descEditText) as EditTextCustom).setBackgroundResource(R.drawable.bg_white_stroke_gray_medium_rad_8)
            (findCachedView(R.id.categorySelect) as TextViewCustom).setBackgroundResource(R.drawable.bg_white_stroke_gray_medium_rad_8)

            (findCachedView(R.id.tvEstimateTime) as TextViewCustom).setTextColorRes(R.color.global_color_neutral_grey_900)
            (findCachedView(R.id.categorySelect) as TextViewCustom).setTextColorRes(R.color.global_color_neutral_grey_900)
            (findCachedView(R.id.nameEditText) as EditTextCustom).setTextColorRes(R.color.global_color_neutral_grey_900)
            (findCachedView(R.id.descEditText) as EditTextCustom).setTextColorRes(R.color.global_color_neutral_grey_900)
            (findCachedView(R.id.imgPlus) as ImageView).setImageTintRes(R.color.global_color_neutral_grey_600)
            (findCachedView(R.id.imgMinus) as ImageView).setImageTintRes(R.color.global_color_neutral_grey_600)

            (findCachedView(R.id.btnMoreTag) as LinearLayout).setBackgroundResource(R.drawable.bg_white_stroke_gray_medium_rad_8)
            countEnabled = true
            (findCachedView(R.id.tvStatusRequest) as TextViewCustom).visibility = View.GONE
            (findCachedView(R.id.tvStatusApproval) as TextViewCustom).visibility = View.GONE
            (findCachedView(R.id.imgRequestStatus) as ImageView).visibility = View.GONE
        }
        setupContentClick()

        (findCachedView(R.id.btnMinus) as LinearLayoutCompat).setOnClickListener {
            decrementCount(this, it)
        }
        (findCachedView(R.id.btnPlus) as LinearLayoutCompat).setOnClickListener {
            incrementCount(this, it)
        }

        (findCachedView(R.id.submitButton) as TextViewCustom).setOnThrottledClickListener {
            // Submit checks the title, required tags and emoji warnings in that order, stopping at
            // the first failure. The throttled listener limits repeated taps.
            if ((findCachedView(R.id.nameEditText) as EditTextCustom).text.isNullOrBlank()) {
                (findCachedView(R.id.tvErrorTitle) as TextViewCustom).visibility = View.VISIBLE
                (findCachedView(R.id.tvErrorTitle) as TextViewCustom).text =  String.format(
                    mDataManager.getDict("input_xx_name"),
                    mDataManager.getDict("title").lowercase()
                )
                return@setOnThrottledClickListener
            }else{
                if (mDataManager.tagMaterialIsRequired){
                    val itemsTagContent = selectedTags
                    if (itemsTagContent.isEmpty()) {
                        (findCachedView(R.id.btnMoreTagError) as TextViewCustom).visibility = View.VISIBLE
                        (findCachedView(R.id.btnMoreTagError) as TextViewCustom).text = String.format(
                            "%s %s ", mDataManager.getDict("please_select"),
                            mDataManager.getDict("tag").lowercase()
                        )
                        return@setOnThrottledClickListener
                    }
                }
                if ((findCachedView(R.id.tvEmojiValidate) as TextViewCustom).visibility == View.VISIBLE
                    || (findCachedView(R.id.tvWarningEmoji) as TextViewCustom).visibility == View.VISIBLE) {
                    return@setOnThrottledClickListener
                }else{
                    // A pending request ("waiting_for_approve" or "in_progress") gives action 8.
                    // Any other state first saves a draft through uploadContent and gives 9.
                    val actionType = when {
                        mFlashCardMain.content_request?.status_label == "waiting_for_approve" -> {
                            8 // Set actionType to 8 for "waiting_for_approve"
                        }
                        mFlashCardMain.content_request?.status_label == "in_progress" -> {
                            8 // Set actionType to 8 for "in_progress"
                        }
                        else -> {
                            uploadContent()
                            9
                        }
                    }

                    // ChatStateHolder is shown with the action type and this activity as listener.
                    // onConfirmType holds the handling of the confirmed choice.
                    ChatStateHolder(this, mDataManager, "").show(
                        actionType, this
                    )
                }

            }
        }
        (if (isFromHome) String.format("%s", mDataManager.getDict("go_to_homepage"))
        else String.format(mDataManager.getDict("go_to_xx"), mDataManager.getDict("my_material"))
                )
            .also { (findCachedView(R.id.goToMaterialButton) as TextViewCustom).text = it }

        (findCachedView(R.id.goToMaterialButton) as TextViewCustom).setOnClickListener {
            // goToMaterialButton runs onSubmitClick, which saves and shows the material list, or
            // leaves to the homepage.
            onSubmitClick(this, it)
        }

        // The category hint is blank when disabled with no category, otherwise the select prompt.
        if (statusLabel == "waiting_approve" || statusLabel == "approved"){

            if (mFlashCardMain.category == null) {
                (findCachedView(R.id.categorySelect) as TextViewCustom).hint = ""
            }
        }else{
            (findCachedView(R.id.categorySelect) as TextViewCustom).hint =
                String.format(mDataManager.getDict("select_xx"), mDataManager.getDict("category"))
        }
        // Resets the chosen category to the stored one (0 if none), so an unsaved pick from
        // request 17 is replaced on redraw.
        approvalStatus = mFlashCardMain.category?.id ?: 0
        // The category text is written when either a name or a non-zero id exists; a null name
        // with a valid id writes empty text.
        if (!mFlashCardMain.category?.name.isNullOrBlank() || approvalStatus != 0){
            (findCachedView(R.id.categorySelect) as TextViewCustom).text = mFlashCardMain.category?.name ?: ""
        }
        (findCachedView(R.id.categorySelect) as TextViewCustom).setOnClickListener {
            onCategoryClick(this, it)
        }

        // Tags are shown only when DataManager allows them, and the asterisk marks them required.
        if (mDataManager.tagMaterialIsDisplay) {
            if (mDataManager.tagMaterialIsRequired) {
                (findCachedView(R.id.tvCodeCategory) as TextViewCustom).visibility = View.VISIBLE
                (findCachedView(R.id.tvCodeCategory) as TextViewCustom).text = "*"
            }
            // With no stored tags, the placeholder row shows instead of chips, with a blank hint
            // when disabled.
            if (mFlashCardMain.tag_list.isNullOrEmpty()) {
                (findCachedView(R.id.tvCategoryTag) as TextViewCustom).visibility = View.VISIBLE
                (findCachedView(R.id.flexboxLayout) as FlexboxLayout).visibility = View.GONE
                if (statusLabel == "waiting_approve" || statusLabel == "approved"){
                    if (selectedTags.isEmpty()) {
                        (findCachedView(R.id.tvCategoryTag) as TextViewCustom).hint = ""
                    }
                }else{
                    (findCachedView(R.id.tvCategoryTag) as TextViewCustom).hint = String.format(mDataManager.getDict("select_xx"),
                        mDataManager.getDict("tag"))
                }
            } else {
                (findCachedView(R.id.tvCategoryTag) as TextViewCustom).visibility = View.GONE
                (findCachedView(R.id.flexboxLayout) as FlexboxLayout).visibility = View.VISIBLE
                // Stored tags become the selection and are drawn as chips.
                selectedTags = mFlashCardMain.tag_list ?: arrayListOf()
                setupTagViews()
            }

           // Assigned again for both branches, so after every redraw selectedTags mirrors tag_list
           // and drops any picks not yet saved.
           selectedTags = mFlashCardMain.tag_list ?: arrayListOf()

           (findCachedView(R.id.btnMoreTag) as LinearLayout).setOnClickListener {
            onTagClick(this, it)
           }
        } else {
            (findCachedView(R.id.btnMoreTag) as LinearLayout).visibility = View.GONE
            (findCachedView(R.id.tvLabelTag) as TextViewCustom).visibility = View.GONE
        }
    }

    // Copies the extras into fields, using the same strings as the companion constants. A missing
    // model throws through !!. With no extras at all nothing is assigned, and the first read of
    // mFlashCardMain throws.
    fun readExtras() {
        intent.extras?.let { bundle ->
            mFlashCardMain = bundle.getParcelable("EXTRAS_FLASHCARDRESPONSE")!!
            isFromHome = bundle.getBoolean("EXTRAS_IS_FROM_HOME")
            contentCode = bundle.getString("EXTRAS_CONTENT_CODE").orEmpty()
            allowDownload = bundle.getBoolean("EXTRAS_ALLOW_DOWNLOAD")
            bundle.getBoolean("EXTRAS_EXTERNAL_VIDEO")
        }
    }

    // Number of emoji spans EmojiCompat finds in the text.
    fun countEmojis(charSequence: CharSequence): Int {
        // EmojiCompat must be initialised before this runs, or get() throws. A result that is not
        // a Spannable counts as 0 emojis.
        val sequence = EmojiCompat.get().process(charSequence, 0, charSequence.length, Int.MAX_VALUE, 1)
        var count = 0
        if (sequence is Spannable) {
            count = sequence.getSpans(0, sequence.length, EmojiSpan::class.java).size
        }
        return count
    }

    // Implements ConfirmDialog3.ConfirmClickListener; confirmType itself is not read. For
    // non-external video, audio, PDF and flashcard it cancels a pending request, or patches the
    // form and reloads. It then opens MainActivity after 2000 ms, whether or not those calls have
    // finished. External videos go to submitUpload, articles are deleted when pending and updated
    // otherwise, and unknown types do nothing.
    override fun onConfirmType(confirmType: Int) {
        // Refills tagIds from the selected tags; a tag with a null id is sent as 0.
        fun catchTagIds() {
            tagIds.clear()
            for (tag in selectedTags) {
                tagIds.add(tag.id ?: 0)
            }
        }

        when (mFlashCardMain.content_type?.code) {
            "video.video" -> {
                if (mFlashCardMain.type != 2) {
                    // Not pending: save the form first and reload in the callback. Pending: cancel
                    // instead.
                    if (!(mFlashCardMain.content_request?.status_label == "waiting_for_approve" || mFlashCardMain.content_request?.status_label == "in_progress")) {
                        catchTagIds()
                        presenter.patchVideoUgc(
                            id = mFlashCardMain.id ?: 0,
                            request = UploadUgcPatchRequest(
                                name_content = (findCachedView(ViewIds.nameEditText) as EditTextCustom).text.toString(),
                                desc = (findCachedView(ViewIds.descEditText) as EditTextCustom).text.toString(),
                                category = approvalStatus,
                                tag_list = tagIds
                            )
                        ) {
                            presenter.loadVideoContent(id = mFlashCardMain.id ?: 0)
                        }
                    } else {
                        presenter.cancelVideoContent(
                            id = mFlashCardMain.id ?: 0
                        )
                    }
                    // Navigation is timed rather than chained to the request callbacks, so a slow
                    // request may still be running when this screen finishes.
                    Handler(Looper.getMainLooper()).postDelayed({
                        startActivity(Intent(this, MainActivity::class.java))
                        finish()
                    }, 2000)
                } else {
                    // External videos use submitUpload, which patches, submits and reopens the
                    // editor itself.
                    submitUpload()
                }
            }

            "audio.audio" -> {
                // Audio follows the same save-or-cancel pattern with delayed MainActivity, without
                // sending a duration.
                if (!(mFlashCardMain.content_request?.status_label == "waiting_for_approve" || mFlashCardMain.content_request?.status_label == "in_progress")) {
                    catchTagIds()
                    presenter.patchAudioUgc(
                        id = mFlashCardMain.id ?: 0,
                        request = UploadUgcPatchRequest(
                            name_content = (findCachedView(ViewIds.nameEditText) as EditTextCustom).text.toString(),
                            desc = (findCachedView(ViewIds.descEditText) as EditTextCustom).text.toString(),
                            category = approvalStatus,
                            tag_list = tagIds
                        )
                    ) {
                        presenter.loadAudioContent(id = mFlashCardMain.id ?: 0)
                    }
                } else {
                    presenter.cancelAudioContent(
                        id = mFlashCardMain.id ?: 0
                    )
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }, 2000)
            }

            "material.pdf" -> {
                // PDF saves also send the minute counter as seconds; is_allow_download is not
                // included on this path.
                if (!(mFlashCardMain.content_request?.status_label == "waiting_for_approve" || mFlashCardMain.content_request?.status_label == "in_progress")) {
                    catchTagIds()
                    presenter.uploadAlteVio(
                        id = mFlashCardMain.id ?: 0,
                        request = UploadUgcPatchRequest(
                            name_content = (findCachedView(ViewIds.nameEditText) as EditTextCustom).text.toString(),
                            desc = (findCachedView(ViewIds.descEditText) as EditTextCustom).text.toString(),
                            duration = minutesToSeconds(contentNumber).toString(),
                            category = approvalStatus,
                            tag_list = tagIds
                        )
                    ) {
                        presenter.loadDocumentContent(mFlashCardMain.id ?: 0)
                    }
                } else {
                    presenter.cancelDocumentContent(
                        id = mFlashCardMain.id ?: 0
                    )
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }, 2000)
            }

            "flashcard.flashcard" -> {
                // Flashcards follow the same pattern with their own request type.
                if (!(mFlashCardMain.content_request?.status_label == "waiting_for_approve" || mFlashCardMain.content_request?.status_label == "in_progress")) {
                    catchTagIds()
                    presenter.patchFlashcardUgc(
                        id = mFlashCardMain.id ?: 0,
                        request = UploadFlashcardImageRequest(
                            title = (findCachedView(ViewIds.nameEditText) as EditTextCustom).text.toString(),
                            duration = minutesToSeconds(contentNumber),
                            description = (findCachedView(ViewIds.descEditText) as EditTextCustom).text.toString(),
                            approvalStatus = approvalStatus.toString(),
                            tagIds = tagIds
                        )
                    ) {
                        presenter.loadContent(mFlashCardMain.id ?: 0)
                    }
                } else {
                    presenter.cancelContent(
                        id = mFlashCardMain.id ?: 0
                    )
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }, 2000)
            }

            "material.article" -> {
                // A pending article is deleted through deleteArticle. This path has no delayed
                // navigation, so the screen stays open.
                if (mFlashCardMain.content_request?.status_label == "waiting_for_approve" || mFlashCardMain.content_request?.status_label == "in_progress") {
                    viewModel.getArticleRequester().deleteArticle(ArticleRequest(mFlashCardMain.id ?: 0))
                } else {
                    catchTagIds()
                    // Otherwise the article is updated with the form values, and the two boolean
                    // flags are passed through to updateArticle.
                    viewModel.getArticleRequester().updateArticle(
                        ArticleRequest(
                            mFlashCardMain.id ?: 0,
                            ArticleUpdateRequest(
                                duration = minutesToSeconds(contentNumber).toString(),
                                nameContent = (findCachedView(ViewIds.nameEditText) as EditTextCustom).text.toString(),
                                category = approvalStatus,
                                desc = (findCachedView(ViewIds.descEditText) as EditTextCustom).text.toString(),
                                tagList = tagIds
                            )
                        ),
                        true, false
                    )
                }
            }
        }
    }

    // Passes the code and dictionary to ServiceResult.onAlertError.
    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(this, code, mDataManager)
    }

    // Results of activities started with request codes: 7 image pick, 879 download flag, 999
    // reopened content, 17 category, 18 tags. Other codes are ignored.
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            7 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // An OK result must carry a uri, or !! throws. The cursor lookup reads the
                    // file path column and is closed before cropping.
                    val uri = data!!.data!!
                    val projection = arrayOf(MediaStore.Images.Media.DATA)
                    val cursor: Cursor? =
                        contentResolver.query(uri, projection, null, null, null)
                    cursor?.moveToFirst()
                    val columnIndex: Int? = cursor?.getColumnIndex(projection[0])
                    if (columnIndex != null && columnIndex >= 0) cursor?.getString(columnIndex)
                    cursor?.close()
                    // Crops the picked uri with default options; cropLauncher passes the result to
                    // onCropResult.
                    cropLauncher.launch(options(data.data) { })
                }
            }

            879 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // KEY_UPDATE_DATA defaults to true when absent.
                    allowDownload = data.getBooleanExtra("KEY_UPDATE_DATA", true)
                }
            }

            999 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Reload the content by its type so the screen shows the latest state
                    when (mFlashCardMain.content_type?.code) {
                        "video.video" -> {
                            // Uploaded videos reload through loadVideoUgc and external ones (type
                            // 2) through loadExternalVideoInfo; both redraw.
                            if (mFlashCardMain.type != 2) {
                                presenter.loadVideoUgc(mFlashCardMain.id ?: 0) { f ->
                                    setFlashCardMain(this, f)
                                    setupViews()
                                }
                            } else {
                                presenter.loadExternalVideoInfo(mFlashCardMain.id ?: 0) { f ->
                                    setFlashCardMain(this, f)
                                    setupViews()
                                }
                            }
                        }

                        "material.article" -> {
                            // Articles reload through the view model, and the observers handle the
                            // result.
                            with(viewModel.getArticleRequester()) {
                                getArticle(
                                    ArticleRequest(
                                        mFlashCardMain.id ?: 0
                                    ), false
                                )
                            }
                        }

                        "audio.audio" -> {
                            presenter.loadAudioUgc(mFlashCardMain.id ?: 0) { f ->
                                setFlashCardMain(this, f)
                                setupViews()
                            }
                        }

                        "flashcard.flashcard" -> {
                            presenter.loadFlashcardUgc(mFlashCardMain.id ?: 0) { f ->
                                setFlashCardMain(this, f)
                                setupViews()
                            }
                        }

                        else -> {
                            // Every other code, PDF included, reloads as a document.
                            presenter.loadDocumentUgc(mFlashCardMain.id ?: 0) { f ->
                                setFlashCardMain(this, f)
                                setupViews()
                            }
                        }

                    }

                }
            }

            17 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // Missing extras give category id 0 and empty text. The choice is held
                        // until the next save sends it.
                        approvalStatus =
                            data.getIntExtra("KEY_SELECTED_CATEGORY_ID", 0)
                        categorySelect.text =
                            data.getStringExtra("KEY_SELECTED_CATEGORY_NAME") ?: ""
                    }
                }
            }

            18 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // A missing list becomes empty. A non-empty list is drawn as chips; an
                        // empty one shows the placeholder and hides the tag error.
                        selectedTags =
                            data.getParcelableArrayListExtra<BaseTagType.TagContent>("KEY_SELECTED_TAG_LIST")
                                ?: arrayListOf()
                        if (selectedTags.isNotEmpty()) {
                            tvCategoryTag.visibility = View.GONE
                            setupTagViews()
                        } else {
                            tvCategoryTag.visibility = View.VISIBLE
                            flexboxLayout.visibility = View.GONE
                            btnMoreTagError.visibility = View.GONE
                            tvCategoryTag.hint =
                                String.format(
                                    mDataManager.getDict("select_xx"),
                                    mDataManager.getDict("tag")
                                )
                        }

                    }
                }
            }
        }
    }


    // If the material list fragment is on top, back just finishes. Otherwise it validates title,
    // required tags and emoji warnings, and stays on any failure. Status "approve" leaves through
    // finishWithApprovalCheck with RESULT_CANCELED, pending requests leave without saving, and any
    // other state saves first. It then sets RESULT_OK and closes.
    override fun onBackPressed() {
        val supportFrag = supportFragmentManager.fragments
        if (supportFrag.lastOrNull()?.tag == MyMaterialListFragment.TAG) {
            finish()
        } else {
            // A blank title only shows the error; the screen stays open because the rest sits in
            // the else branch.
            if (nameEditText.text.isNullOrBlank()) {
                tvErrorTitle.visibility = View.VISIBLE
                tvErrorTitle.text =
                    mDataManager.getDict("input_xx_name").format(
                        mDataManager.getDict(
                            "title"
                        ).lowercase(Locale.ROOT)
                    )
            } else {
                if (mDataManager.tagMaterialIsRequired) {
                    if (selectedTags.isEmpty()) {
                        btnMoreTagError.visibility = View.VISIBLE
                        btnMoreTagError.text =
                            "%s %s ".format(
                                mDataManager.getDict("please_select"),
                                mDataManager.getDict("tag").lowercase(Locale.ROOT)
                            )
                        return
                    }
                }
                if (tvEmojiValidate.isVisible) {
                    return
                }
                if (tvWarningEmoji.isVisible) {
                    return
                }
                when (mFlashCardMain.content_request?.status_label) {
                    "approve" -> {
                        finishWithApprovalCheck()
                        return
                    }

                    "waiting_for_approve", "in_progress" -> {

                    }

                    else -> {
                        uploadContent()
                    }
                }
                setResult(Activity.RESULT_OK)
                super.onBackPressed()
                finish()
            }
        }
    }


    // The order matters: inject before attachView, DataManager before anything draws, and
    // readExtras before mFlashCardMain is read. PDFs reload and record isAllowDownload, and
    // external videos reload their info. Every other code draws the model from the extras
    // directly.
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        mDataManager = getDataManagerUtils().getDataManager()
        readExtras()
        if (contentCode == "material.pdf") {
            presenter.loadDocumentUgc(mFlashCardMain.id ?: 0) { f ->
                setFlashCardMain(this, f)
                setEditable(this, f.isAllowDownload)
                setupViews()
            }
        } else {
            if (contentCode == "video.video") {
                if (mFlashCardMain.type == 2) {
                    presenter.loadExternalVideoInfo(mFlashCardMain.id ?: 0) { f ->
                        setFlashCardMain(this, f)
                        setupViews()
                    }
                }else{
                    setupViews()
                }
            }else{
                setupViews()
            }
        }
    }
    // While true, onStart reloads external video info once and then clears it.
    private var pendingOnStart = false

    // Inflates the approval menu and tints each icon with headerTextColor. mutate keeps the tint
    // from changing the shared drawable. Color.parseColor throws IllegalArgumentException on a
    // colour string it cannot parse.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_approval_result, menu)
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            val drawable = menuItem.icon
            drawable?.mutate()
            if (drawable != null) {
                drawable.setColorFilter(
                    Color.parseColor(mDataManager.headerTextColor),
                    PorterDuff.Mode.SRC_ATOP
                )
            }

            // hide the second item while the request is approved, waiting or in progress
            if (i == 1) {
                 // Checked only when the menu is built, so a later status change does not update
                 // the item unless the menu is recreated.
                 if(mFlashCardMain.content_request?.status_label == "approve" || mFlashCardMain.content_request?.status_label == "waiting_for_approve" || mFlashCardMain.content_request?.status_label == "in_progress"){
                     menu.getItem(i).isVisible = false
                }
            }

        }

        return true
    }

    // Detaches the view from the presenter attached in onCreate.
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    // home behaves like the back button. menu_edit and menu_preview run the title, tag and emoji
    // checks first, showing one error at a time. The result of super is always returned.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.menu_edit -> {
                if (nameEditText.text.isNullOrBlank()) {
                    tvErrorTitle.visibility = View.VISIBLE
                    tvErrorTitle.text = String.format(
                        mDataManager.getDict("input_xx_name"),
                        mDataManager.getDict("title").lowercase()
                    )
                } else if (mDataManager.tagMaterialIsRequired && selectedTags.isNullOrEmpty()) {
                    btnMoreTagError.visibility = View.VISIBLE
                    btnMoreTagError.text = String.format(
                        "%s %s ",
                        mDataManager.getDict("please_select"),
                        mDataManager.getDict("tag").lowercase()
                    )
                } else if (!tvEmojiValidate.isVisible && !tvWarningEmoji.isVisible) {
                    // The true flag makes the save callback redraw the screen with the returned
                    // model.
                    uploadContent(true)
                }
            }
            R.id.menu_preview -> {
                if (nameEditText.text.isNullOrBlank()) {
                    tvErrorTitle.visibility = View.VISIBLE
                    tvErrorTitle.text = String.format(
                        mDataManager.getDict("input_xx_name"),
                        mDataManager.getDict("title").lowercase()
                    )
                } else if (mDataManager.tagMaterialIsRequired && selectedTags.isNullOrEmpty()) {
                    btnMoreTagError.visibility = View.VISIBLE
                    btnMoreTagError.text = String.format(
                        "%s %s ",
                        mDataManager.getDict("please_select"),
                        mDataManager.getDict("tag").lowercase()
                    )
                } else if (!tvEmojiValidate.isVisible && !tvWarningEmoji.isVisible) {
                    // save a draft first unless the request is already pending
                    if (mFlashCardMain.content_request?.status_label != "waiting_for_approve" &&
                        mFlashCardMain.content_request?.status_label != "in_progress"
                    ) {
                        uploadContent()
                    }
                    // Preview target by type: PDFs by url, articles by id, audio and non-external
                    // video through finishLauncher, external videos by id, flashcards in preview
                    // mode.
                    when (mFlashCardMain.content_type?.code) {
                        "material.pdf" -> {
                            TorbeDexDocumentActivity.start(
                                this,
                                mFlashCardMain.url ?: "",
                                mFlashCardMain.name_content ?: "",
                                true
                            )
                        }
                        "material.article" -> {
                            PreviewArticleActivity.launch(
                                this,
                                mFlashCardMain.id ?: 0,
                                mFlashCardMain.name_content ?: ""
                            )
                        }
                        "audio.audio", "video.video" -> {
                            // type 2 marks an external video
                            if (mFlashCardMain.content_type?.type != 2 && mFlashCardMain.type != 2) {
                                // Launched for a result, so a RESULT_OK from the preview restarts
                                // this screen.
                                finishLauncher.launch(
                                    PreviewMaterialActivity.createIntent(
                                        this,
                                        mFlashCardMain.image ?: "",
                                        mFlashCardMain.url ?: ""
                                    )
                                )
                            } else {
                                mFlashCardMain.id?.let { id ->
                                    MaterialExternalPreviewActivity.startWithYoutubeId(this, id)
                                }
                            }
                        }
                        "flashcard.flashcard" -> {
                            ObviLinFlashCardPreviewActivity.startPreview(this, mFlashCardMain.id ?: 0, true)
                        }
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        if (pendingOnStart) {
            // Only type 2 items reload, and the flag is cleared either way.
            if (mFlashCardMain.type == 2) {
                presenter.loadExternalVideoInfo(mFlashCardMain.id ?: 0) {
                    mFlashCardMain = it
                    setupViews()
                }
            }
            pendingOnStart = false
        }
    }

    // Switches emptyLayout to its content state.
    override fun hideLoading() {
        emptyLayout.showContent()
    }

    override fun onOkClicked() {
    }

    // Layout resource supplied to BaseMvpActivity.
    override fun getLayoutResId(): Int = R.layout.activity_flash_card_ugc

}
