package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ChatStateHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setOnTextChangedListener
import com.talsazo.hrd.extension.setStrokeHex
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.millisToSeconds
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.hrd.util.MediaFileUtils
import com.talsazo.kha.R
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.imageview.ShapeableImageView
import java.util.ArrayList

/**
 * Shows a content item's details and lets the user submit it for approval, cancel a pending
 * request, or browse to their materials. Editing is allowed only when no request is waiting or
 * approved.
 */
class RequestApprovalActivity : BaseMvpActivity(), ApprovalView, ChatStateHolder.CustomDialogListener {

    private lateinit var mDataManager: DataManager
    private lateinit var mFlashCardMain: UgcMainResponse
    /**
     * Estimated time in whole minutes, derived from duration.
     */
    private var contentNumber: Int = 0
    private var approvalStatus = 0
    private var isFromHome: Boolean = false
    private var isFlagged: Boolean = false
    /**
     * Tags to submit. On bind this is replaced by tag_list when tags are displayed.
     */
    private var selectedTags: ArrayList<BaseTagType.TagContent> = arrayListOf()
    /**
     * False while the screen is locked by a waiting or approved request.
     */
    private var countEnabled: Boolean = true
    /**
     * One of "waiting_approve" or "approved", the server label (such as "rejected"), or "" when
     * there is no request.
     */
    private var statusLabel: String = ""
    private val finishLauncher: ActivityResultLauncher<Intent>

    /** Fills the screen from [mFlashCardMain] and wires up its inputs and buttons. */
    override fun bindUi() {
        setupView()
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

        // This load is asynchronous, so setFilePath runs after bindUi has returned. If Glide fails
        // to load the image, onResourceReady is not called and no path is set.
        Glide.with(this@RequestApprovalActivity)
            .asBitmap().load(mFlashCardMain.image)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    setFilePath(MediaFileUtils.bitmapToBase64(resource))
                }
            })

        // Whole minutes from the duration, truncated by integer division: 150 gives 2 and 59 gives
        // 0. A null duration also gives 0.
        contentNumber = (mFlashCardMain.duration)?.div(60) ?: 0
        (findCachedView(R.id.tvEstimateTime) as TextViewCustom).text = contentNumber.toString()
        // The URL row shows for flashcard, PDF and article content. The duration label shows for
        // every other content type.
        when {
            mFlashCardMain.content_type?.code != "flashcard.flashcard" -> when {
                mFlashCardMain.content_type?.code != "material.pdf" -> when {
                    mFlashCardMain.content_type?.code != "material.article" -> when {
                        // Type 2 video is formatted with the flag set to true. All other timed
                        // content is formatted with it false.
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
        // A null is_display is treated as unpublished.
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
            // The title error is only hidden as the user types. It is shown again only by a failed
            // submit.
            if ((it?.length ?: 0) != 0) {
                (findCachedView(R.id.tvErrorTitle) as TextViewCustom).visibility = View.GONE
            }

            // The warning's visibility follows isValidFilePath for the current text. Empty text
            // always hides it.
            if (!it.isNullOrEmpty()){
                (findCachedView(R.id.tvEmojiValidate) as TextViewCustom).visibility =
                    if (isValidFilePath(it.toString())) View.VISIBLE
                    else View.GONE
            }else{
                (findCachedView(R.id.tvEmojiValidate) as TextViewCustom).visibility = View.GONE
            }
        }

        (findCachedView(R.id.descEditText) as EditTextCustom).setOnTextChangedListener {
            (findCachedView(R.id.tvCounterDesc) as TextViewCustom).text = String.format("%d/%s %s", it?.length ?: 0,
                "300", mDataManager.getDict("character_limit"))

            if (!it.isNullOrEmpty()){
                (findCachedView(R.id.tvWarningEmoji) as TextViewCustom).visibility =
                    if (isValidFilePath(it.toString())) View.VISIBLE
                    else View.GONE
            }else{
                (findCachedView(R.id.tvWarningEmoji) as TextViewCustom).visibility = View.GONE
            }
        }

        (findCachedView(R.id.descEditText) as EditTextCustom).hint =
            String.format(mDataManager.getDict("input_xx"), mDataManager.getDict("message"))
        (findCachedView(R.id.descEditText) as EditTextCustom).setText(mFlashCardMain.desc)
        (findCachedView(R.id.tvNama) as TextViewCustom).text = mFlashCardMain.created_by?.name
        // Converted once, then split into date and hour/minute parts for the upload label.
        val formattedDatetime = DateTimeHelper.toUtcDateString(mFlashCardMain.datetime_update)
        (findCachedView(R.id.tvDateTimeUpload) as TextViewCustom).text = String.format("%s %s",
            DateTimeHelper.formatDate(formattedDatetime), DateTimeHelper.formatHourMinute(formattedDatetime))

        // A null status means no approval request exists yet: the fields are unlocked and the
        // status row is hidden.
        if (mFlashCardMain.content_request?.status != null) {

            // Codes 0 and 21 both count as waiting and 30 as approved. Any other code uses the
            // server's status_label, which is the only way statusLabel can become "rejected".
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
                        ?.status ?: 0, isIcon = true
                )
            )

            // Approved hides both submit and edit. Waiting turns submit into a cancel action and
            // hides edit. Rejected and any other label keep submit as "submit to approve".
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
            // Waiting and approved requests lock name, description, category and tags, and grey
            // them out. Rejected and other statuses leave these fields as they are.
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

                // Cleared while the fields are locked and set back to true when there is no
                // request.
                countEnabled = false
                // A locked, empty field gets a blank hint so it does not prompt for input.
                if (mFlashCardMain.desc.isNullOrEmpty()){
                    (findCachedView(R.id.descEditText) as EditTextCustom).hint = ""
                }
                // This reads the text set from name_content above, so it must stay after setText.
                if ((findCachedView(R.id.nameEditText) as EditTextCustom).text?.isEmpty() == true) {
                    (findCachedView(R.id.nameEditText) as EditTextCustom).hint = ""
                }
            }else if (statusLabel == "rejected") {
                (findCachedView(R.id.llStatus) as LinearLayout).visibility = View.VISIBLE
            } else {
                if (mFlashCardMain.content_request?.status != null) {
                    (findCachedView(R.id.llStatus) as LinearLayout).visibility = View.VISIBLE
                }
            }

        } else {
            // With no request, statusLabel stays empty. The checks at the category hint and tag
            // hint then treat the screen as editable.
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
        // Runs after statusLabel and countEnabled are final for this bind.
        updateViewState()

        (findCachedView(R.id.btnMinus) as LinearLayoutCompat).setOnClickListener {
            // The count buttons are wired whether the screen is locked or not.
            decrementCount(it)
        }
        (findCachedView(R.id.btnPlus) as LinearLayoutCompat).setOnClickListener {
            incrementCount(it)
        }

        (findCachedView(R.id.submitButton) as TextViewCustom).setOnThrottledClickListener {
            // Checks run in order: title, then required tags, then the warnings. Each failure
            // shows its message and stops at the first one.
            if ((findCachedView(R.id.nameEditText) as EditTextCustom).text.isNullOrBlank()) {
                (findCachedView(R.id.tvErrorTitle) as TextViewCustom).visibility = View.VISIBLE
                (findCachedView(R.id.tvErrorTitle) as TextViewCustom).text =  String.format(
                    mDataManager.getDict("input_xx_name"),
                    mDataManager.getDict("title").lowercase()
                )
                return@setOnThrottledClickListener
            }else{
                if (mDataManager.tagMaterialIsRequired){
                    // selectedTags is filled from tag_list only when tags are displayed. With tags
                    // required but not displayed, it stays empty and submit stops here.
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
                // The warning views' visibility is the validation state. The text listeners above
                // set it, so submit is blocked while either warning is showing.
                if ((findCachedView(R.id.tvEmojiValidate) as TextViewCustom).visibility == View.VISIBLE
                    || (findCachedView(R.id.tvWarningEmoji) as TextViewCustom).visibility == View.VISIBLE) {
                    return@setOnThrottledClickListener
                }else{
                    // This checks the raw status_label ("waiting_for_approve", "in_progress"), not
                    // statusLabel, whose waiting value is "waiting_approve". For any other label,
                    // refreshStatus runs before the dialog opens with action 9.
                    val actionType = when {
                        mFlashCardMain.content_request?.status_label == "waiting_for_approve" -> {
                            8 // Set actionType to 8 for "waiting_for_approve"
                        }
                        mFlashCardMain.content_request?.status_label == "in_progress" -> {
                            8 // Set actionType to 8 for "in_progress"
                        }
                        else -> {
                            refreshStatus()
                            9
                        }
                    }

                    // The dialog reports back through this activity as its CustomDialogListener.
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
            onGoToMaterialClick(it)
        }

        // Same locked-state test as above. The category hint is blank only when the screen is
        // locked and no category is set.
        if (statusLabel == "waiting_approve" || statusLabel == "approved"){

            if (mFlashCardMain.category == null) {
                (findCachedView(R.id.categorySelect) as TextViewCustom).hint = ""
            }
        }else{
            (findCachedView(R.id.categorySelect) as TextViewCustom).hint =
                String.format(mDataManager.getDict("select_xx"), mDataManager.getDict("category"))
        }
        // Holds the category id, 0 when there is no category.
        approvalStatus = mFlashCardMain.category?.id ?: 0
        // The category text is written when a name is present or the id is non-zero. Otherwise the
        // hint stays visible.
        if (!mFlashCardMain.category?.name.isNullOrBlank() || approvalStatus != 0){
            (findCachedView(R.id.categorySelect) as TextViewCustom).text = mFlashCardMain.category?.name ?: ""
        }
        (findCachedView(R.id.categorySelect) as TextViewCustom).setOnClickListener {
            onCategoryClick(it)
        }

        // Tags are shown only when tagMaterialIsDisplay is on. When it is off, the tag button and
        // label are hidden and selectedTags keeps its earlier value.
        if (mDataManager.tagMaterialIsDisplay) {
            if (mDataManager.tagMaterialIsRequired) {
                (findCachedView(R.id.tvCodeCategory) as TextViewCustom).visibility = View.VISIBLE
                (findCachedView(R.id.tvCodeCategory) as TextViewCustom).text = "*"
            }
            // An empty or null tag_list shows the placeholder row instead of the chip layout.
            if (mFlashCardMain.tag_list.isNullOrEmpty()) {
                (findCachedView(R.id.tvCategoryTag) as TextViewCustom).visibility = View.VISIBLE
                (findCachedView(R.id.flexboxLayout) as FlexboxLayout).visibility = View.GONE
                // Locked screens with no tags show a blank hint instead of a prompt.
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
                // Set before showSelectedTags so the chips are built from the server list.
                selectedTags = mFlashCardMain.tag_list ?: arrayListOf()
                showSelectedTags()
            }

           // Always reset from tag_list, so an empty list here means no tags are selected.
           selectedTags = mFlashCardMain.tag_list ?: arrayListOf()

           (findCachedView(R.id.btnMoreTag) as LinearLayout).setOnClickListener {
            onTagClick(it)
           }
        } else {
            (findCachedView(R.id.btnMoreTag) as LinearLayout).visibility = View.GONE
            (findCachedView(R.id.tvLabelTag) as TextViewCustom).visibility = View.GONE
        }
    }

}
