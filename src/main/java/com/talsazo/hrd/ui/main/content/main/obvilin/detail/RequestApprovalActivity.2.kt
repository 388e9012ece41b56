package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.CustomDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ugc.ArticleRequest
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.extension.toUgcModel
import com.talsazo.hrd.ui.main.content.main.obvilin.article.ArticleActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ugc.UGCMaterialCreateActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewmodel.ArticleViewModel
import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioUploadActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.MaterialExternalVideoActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_request_approval.*
import org.json.JSONArray

class RequestApprovalActivity : BaseMvpActivity(), ObviLinFlashCardDetailView,
    CustomDialog.CustomDialogListener {

    private lateinit var mFlashCardMain: UgcMainResponse

    private val viewModel: ArticleViewModel by viewModels()
    /**
     * Registered as a property initializer so registration happens before the activity is started,
     * which the Activity Result API requires.
     */
    private val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(this, result)
        }

    // =======================================================================
    // FIELDS
    // =======================================================================
    private lateinit var mDataManager: DataManager

    private var contentNumber = 0
    private var filePath: String? = null
    private var selectedTags: ArrayList<BaseTagType.TagContent> = arrayListOf()
    private var contentCode: String = ""

    private var allowDownload: Boolean = false
    private var isVideoOpened = false

    /**
     * Checks the title first, then tags only when tags are required. Either failure shows its hint
     * and opens nothing.
     */
    private fun openMaterialByType() {
        if (edtTitle.text.isNullOrBlank()) {
            tvInfoName.visibility = View.VISIBLE
            tvInfoName.text = String.format(
                mDataManager.getDict("input_xx_name"),
                mDataManager.getDict("title").lowercase()
            )
            return
        }

        if (mDataManager.tagMaterialIsRequired) {
            if (selectedTags.isEmpty()) {
                tvInfoTag.visibility = View.VISIBLE
                tvInfoTag.text = String.format(
                    "%s %s ",
                    mDataManager.getDict("please_select"),
                    mDataManager.getDict("tag").lowercase()
                )
                return
            }
        }

        // Content types not listed below open nothing.
        val contentType = mFlashCardMain.content_type?.code
        when (contentType) {
            "material.pdf" -> {
                // The PDF screen is the only one started through launcher, so handleActivityResult
                // only ever sees its result. It is not opened when the id is null.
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
                UGCMaterialCreateActivity.start(
                    this,
                    mFlashCardMain,
                    false,
                    "audio"
                )
            }

            "video.video" -> {
                // Type 2 opens the external video screen and is the only path that sets
                // isVideoOpened.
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
                    UGCMaterialCreateActivity.start(
                        this,
                        mFlashCardMain,
                        false,
                        "video"
                    )
                }

            }

            "flashcard.flashcard" -> {
                val id = mFlashCardMain.id ?: 0
                // Cleared first so ids from an earlier load are not mixed with the new list. The
                // detail screen opens on the first card (index 0) with the total count. An empty
                // list opens nothing.
                presenter.loadCardList(id){ result->
                    flashcardCardIds.clear()
                    flashcardCardIds.addAll(
                        Gson().fromJson<ArrayList<UgcMainResponse.FlashResponseCardIdResponse>>(
                            JSONArray(result.results).toString(),
                            object : TypeToken<ArrayList<UgcMainResponse.FlashResponseCardIdResponse>>() {}.type
                        )
                    )
                    if (flashcardCardIds.isNotEmpty()) {
                        ObviLinFlashCardDetailActivity.start(
                            this,
                            mFlashCardMain.id ?: 0,
                            flashcardCardIds.get(0)?.id ?:0,
                            flashcardCardIds.size,
                            0,
                            mFlashCardMain
                        )
                    }
                }
            }
        }
    }

    private fun finishWithApprovalCheck() {
        if (edtTitle.text.isNullOrBlank()) {
            tvInfoName.visibility = View.VISIBLE
            tvInfoName.text = String.format(
                mDataManager.getDict("input_xx_name"),
                mDataManager.getDict("title").lowercase()
            )
            return
        }

        if (mDataManager.tagMaterialIsRequired) {
            if (selectedTags.isEmpty()) {
                tvInfoTag.visibility = View.VISIBLE
                tvInfoTag.text = String.format(
                    "%s %s ",
                    mDataManager.getDict("please_select"),
                    mDataManager.getDict("tag").lowercase()
                )
                return
            }
        }

        // Leaving is blocked while either emoji warning is visible.
        if (!tvEmojiValidate.isVisible && !tvWarningEmoji.isVisible) {
            // A null content_request matches neither status, so closeIfIdle runs.
            if (mFlashCardMain.content_request?.status_label != "waiting_for_approve"
                && mFlashCardMain.content_request?.status_label != "in_progress"
            ) {
                // Skipped while the request is waiting for approval or in progress.
                closeIfIdle()
            }
            // The result is set before the activity finishes so that the result is delivered.
            setResult(RESULT_CANCELED)
            super.onBackPressed()
            finish()
        }
    }

    private fun requestArticleContent(unit: Unit) {
        viewModel.getArticleRequester().fetchArticleContent(
            ArticleRequest(mFlashCardMain.id ?: 0)
        )
    }

    private fun setFlashCardAndRender(flashCard: UgcMainResponse?) {
        flashCard?.let {
            // A null model is ignored and the current mFlashCardMain is kept. mFlashCardMain is
            // lateinit, so reading it before the first assignment throws.
            mFlashCardMain = it
            refreshUi()
        }
    }

    private fun loadArticleContent(flashCard: UgcMainResponse?) {
        flashCard?.let {
            viewModel.getArticleRequester().callArticleContentRequest(
                ArticleRequest(it.id ?: 0)
            )
        }
    }

    private fun setFlashCardAndUpdate(flashCard: UgcMainResponse?) {
        flashCard?.let {
            mFlashCardMain = it
            refreshUi()
        }
    }

    private fun setFlashCardAndOpen(flashCard: UgcMainResponse?) {
        flashCard?.let {
            mFlashCardMain = it
            openMaterialByType()
        }
    }

    companion object {
        private class ResultHandler(
            private val activity: RequestApprovalActivity,
            private val shouldUpdate: Boolean
        ) : Function1<UgcMainResponse, Unit> {
            override fun invoke(model: UgcMainResponse) {
                activity.setFlashCardAndUpdate(model)
                if (shouldUpdate) activity.refreshUi()
            }
        }

        /**
         * Only RESULT_OK is handled. Missing extras default to true, so by default the screen
         * stays open and the data is re-rendered.
         */
        private fun handleActivityResult(activity: RequestApprovalActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val isBack = result.data?.getBooleanExtra("KEY_IS_BACK", true) ?: true
                result.data?.let { data ->
                    val updateData = data.getBooleanExtra("KEY_UPDATE_DATA", true)
                    // The reload is keyed on the current id, with 0 used when the id is null.
                    activity.presenter.loadDocumentUgc(
                        activity.mFlashCardMain.id ?: 0,
                        ResultHandler(activity, updateData)
                    )
                }
                // finish runs right after the reload is requested, without waiting for it to
                // complete.
                if (!isBack) activity.finish()
            }
        }
    }
}
