package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog3
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter.TorbeDexDocumentActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.MaterialExternalPreviewActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.preview.PreviewArticleActivity
import com.talsazo.hrd.ui.main.videopreview.PreviewMaterialActivity
import com.talsazo.kha.R
import kotlinx.android.synthetic.main.activity_flash_card_ugc.*

class RequestApprovalActivity : BaseMvpActivity(),
    MaterialDetailView,
    ConfirmDialog3.ConfirmClickListener {

    // Both lateinit fields are read in onCreateOptionsMenu, so they must be assigned before the
    // menu is built, or reading them throws UninitializedPropertyAccessException.
    private lateinit var mDataManager: DataManager
    private lateinit var mFlashCardMain: UgcMainResponse
    private var selectedTags: ArrayList<BaseTagType.TagContent> = arrayListOf()
    private var pendingOnStart = false

    // Built on first access, so onDestroy creates a presenter only to detach it if nothing used it
    // before.
    val presenter: MaterialDetailPresenter by lazy {
        MaterialDetailPresenter()
    }

    // Registration has to happen before the activity is started, which a property initializer
    // guarantees; the result callback is empty, so any returned result is dropped.
    private val finishLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_approval_result, menu)
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            val drawable = menuItem.icon
            // Mutating first keeps the tint on this item's drawable instead of every other user of
            // the same icon resource.
            drawable?.mutate()
            if (drawable != null) {
                drawable.setColorFilter(
                    Color.parseColor(mDataManager.headerTextColor),
                    PorterDuff.Mode.SRC_ATOP
                )
            }

            // hide the second item while the request is approved, waiting or in progress
            if (i == 1) {
                 // A null content_request makes every comparison false, so the item stays visible.
                 if(mFlashCardMain.content_request?.status_label == "approve" || mFlashCardMain.content_request?.status_label == "waiting_for_approve" || mFlashCardMain.content_request?.status_label == "in_progress"){
                     menu.getItem(i).isVisible = false
                }
            }

        }

        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.menu_edit -> {
                // Checks run in a fixed order (title, then tags, then emoji warnings), so one tap
                // shows at most one new message and uploads only when all pass.
                if (etTitle.text.isNullOrBlank()) {
                    tvTitleValidate.visibility = View.VISIBLE
                    tvTitleValidate.text = String.format(
                        mDataManager.getDict("input_xx_name"),
                        mDataManager.getDict("title").lowercase()
                    )
                } else if (mDataManager.tagMaterialIsRequired && selectedTags.isNullOrEmpty()) {
                    tvTagValidate.visibility = View.VISIBLE
                    tvTagValidate.text = String.format(
                        "%s %s ",
                        mDataManager.getDict("please_select"),
                        mDataManager.getDict("tag").lowercase()
                    )
                } else if (!tvEmojiValidate.isVisible && !tvWarningEmoji.isVisible) {
                    uploadContent(true)
                }
            }
            R.id.menu_preview -> {
                if (etTitle.text.isNullOrBlank()) {
                    tvTitleValidate.visibility = View.VISIBLE
                    tvTitleValidate.text = String.format(
                        mDataManager.getDict("input_xx_name"),
                        mDataManager.getDict("title").lowercase()
                    )
                } else if (mDataManager.tagMaterialIsRequired && selectedTags.isNullOrEmpty()) {
                    tvTagValidate.visibility = View.VISIBLE
                    tvTagValidate.text = String.format(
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
                    // A null content_type or an unlisted code opens no preview, though the draft
                    // upload above may already have run.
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
                                finishLauncher.launch(
                                    PreviewMaterialActivity.newIntent(
                                        this,
                                        mFlashCardMain.image ?: "",
                                        mFlashCardMain.url ?: ""
                                    )
                                )
                            } else {
                                // Without an id, no external preview opens.
                                mFlashCardMain.id?.let { id ->
                                    MaterialExternalPreviewActivity.start(this, id)
                                }
                            }
                        }
                        "flashcard.flashcard" -> {
                            // A missing id is passed on as 0 rather than skipping the preview.
                            ObviLinFlashCardPreviewActivity.start(this, mFlashCardMain.id ?: 0, true)
                        }
                    }
                }
            }
        }
        // The base handler still runs after every branch here, including the edit and preview
        // items.
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // The flag is cleared whether or not a refetch ran, so each set flag triggers at most one
        // refetch.
        if (pendingOnStart) {
            if (mFlashCardMain.type == 2) {
                // A missing id is sent as 0; the reply replaces the whole response before the page
                // is redrawn.
                presenter.fetchUgcMain(mFlashCardMain.id ?: 0) {
                    mFlashCardMain = it
                    refreshPage()
                }
            }
            pendingOnStart = false
        }
    }

    override fun hideLoading() {
        emptyLayout.J()
    }

    override fun onOkClicked() {
    }

    override fun getLayoutResId(): Int = R.layout.activity_flash_card_ugc

    companion object {
        fun start(
            activity: Activity,
            mFlashCardMain: UgcMainResponse,
            contentCode: String,
            isFromHome: Boolean,
            allowDownload: Boolean = false,
            isExternalVideo: Boolean = false,
        ) {
            // Request code 999 is what the caller sees in onActivityResult; CLEAR_TOP removes any
            // activities above an existing instance of this screen in the task.
            activity.startActivityForResult(
                Intent(activity, RequestApprovalActivity::class.java).apply {
                    putExtra(EXTRAS_FLASHCARDRESPONSE, mFlashCardMain)
                    putExtra(EXTRAS_IS_FROM_HOME, isFromHome)
                    putExtra(EXTRAS_CONTENT_CODE, contentCode)
                    putExtra(EXTRAS_ALLOW_DOWNLOAD, allowDownload)
                    putExtra(EXTRAS_EXTERNAL_VIDEO, isExternalVideo)
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }, 999
            )
        }

        private const val EXTRAS_CONTENT_CODE = "EXTRAS_CONTENT_CODE"
        /**
         * Unlike the other keys this one is public, so code outside this class can use the same
         * key for the response extra.
         */
        const val EXTRAS_FLASHCARDRESPONSE = "EXTRAS_FLASHCARDRESPONSE"
        private const val EXTRAS_ALLOW_DOWNLOAD = "EXTRAS_ALLOW_DOWNLOAD"
        private const val EXTRAS_IS_FROM_HOME = "EXTRAS_IS_FROM_HOME"
        private const val EXTRAS_EXTERNAL_VIDEO = "EXTRAS_EXTERNAL_VIDEO"

    }
}
