package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog3
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.UploadFlashcardImageRequest
import com.talsazo.hrd.data.model.request.UploadUgcPatchRequest
import com.talsazo.hrd.data.model.request.ugc.ArticleRequest
import com.talsazo.hrd.data.model.request.ugc.ArticleUpdateRequest
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.minutesToSeconds
import com.talsazo.hrd.extension.observe
import app.theme.ErrorHandler
import kotlinx.android.synthetic.main.activity_request_approval.*
import logging.Logger
import org.koin.android.ext.android.inject
import retrofit2.HttpException

class RequestApprovalActivity : BaseMvpActivity(), ObviLinFlashCardDetailView,
    ConfirmDialog3.ConfirmClickListener {

    private var selectedTags = arrayListOf<BaseTagType.TagContent>()
    private var tagIds = arrayListOf<Int>()
    private lateinit var dataManager: DataManager
    private lateinit var mFlashCardMain: UgcMainResponse
    private var cardIds = arrayListOf<UgcMainResponse.FlashResponseCardIdResponse>()
    private var contentNumber = 0
    private var approvalStatus = 2
    private var allowDownload = false

    private val errorHandler: ErrorHandler by inject()

    // Sends the edited fields to the endpoint that matches the content type.
    private fun uploadContent(isFromEdit: Boolean = false) {
        // Each selected tag's id goes into tagIds before any request is built. A tag with a null
        // id is sent as 0.
        selectedTags.forEach {
            tagIds.add(it.id ?: 0)
        }
        // The content type code picks the endpoint. Any code not listed here sends nothing and
        // leaves the screen unchanged.
        when (mFlashCardMain.content_type?.code) {
            "video.video" -> {
                when {
                    // Type 2 goes to the external-video endpoint and every other video type goes
                    // to patchVideoUgc. Both requests carry the same fields.
                    mFlashCardMain.type == 2 ->
                        presenter.patchExternalVideoUgc(
                            flashCardId = mFlashCardMain.id ?: 0,
                            flashRequest = UploadUgcPatchRequest(
                                title = etUpCaseTitle.text.toString(),
                                duration = mFlashCardMain.duration.toString(),
                                description = etUpCaseDescription.text.toString(),
                                statusApproval = approvalStatus,
                                flashTags = tagIds
                            )
                        ) {
                            // The returned item replaces the one on screen before any refresh, so
                            // the refresh works from the saved data.
                            setFlashCardMain(it)
                            // The screen reloads only after an edit, not on the first submission.
                            if (isFromEdit) {
                                refresh()
                            }
                        }
                    else -> presenter.patchVideoUgc(
                        flashCardId = mFlashCardMain.id ?: 0,
                        flashRequest = UploadUgcPatchRequest(
                            title = etUpCaseTitle.text.toString(),
                            duration = mFlashCardMain.duration.toString(),
                            description = etUpCaseDescription.text.toString(),
                            statusApproval = approvalStatus,
                            flashTags = tagIds
                        )
                    ) {
                        setFlashCardMain(it)
                        if (isFromEdit) {
                            refresh()
                        }
                    }
                }
            }
            "audio.audio" -> {
                // Audio is the only branch that sends no duration.
                presenter.patchAudioUgc(
                    flashCardId = mFlashCardMain.id ?: 0,
                    flashRequest = UploadUgcPatchRequest(
                        title = etUpCaseTitle.text.toString(),
                        description = etUpCaseDescription.text.toString(),
                        statusApproval = approvalStatus,
                        flashTags = tagIds
                    )
                ) {
                    setFlashCardMain(it)
                    if (isFromEdit) {
                        refresh()
                    }
                }
            }
            "flashcard.flashcard" -> {
                // Flashcard, article and PDF send a duration built from contentNumber. Video sends
                // the stored duration as it is.
                presenter.patchFlashcardUgc(
                    flashCardId = mFlashCardMain.id ?: 0,
                    flashRequest = UploadFlashcardImageRequest(
                        title = etUpCaseTitle.text.toString(),
                        duration = minutesToSeconds(contentNumber),
                        description = etUpCaseDescription.text.toString(),
                        statusApproval = approvalStatus,
                        flashTags = tagIds
                    )
                ) {
                    setFlashCardMain(it)
                    if (isFromEdit) {
                        refresh()
                    }
                }
            }
            "material.article" -> {
                // Articles have no callback here. The result comes back through the articleDetail,
                // articleUpdated and articleEdited observers, and isEditArticle carries the edit
                // flag instead.
                viewModel.articleRequester.getArticle(
                    articleRequest = ArticleRequest(
                        id = mFlashCardMain.id ?: 0,
                        articleUpdateRequest = ArticleUpdateRequest(
                            duration = minutesToSeconds(contentNumber).toString(),
                            title = etUpCaseTitle.text.toString(),
                            client_article_status_id = approvalStatus,
                            description = etUpCaseDescription.text.toString(),
                            flash_tag_ids = tagIds
                        )
                    ), isEditArticle = isFromEdit
                )
            }
            "material.pdf" -> {
                // PDF is the only type that sends allowDownload.
                presenter.uploadAlteVio(
                    id = mFlashCardMain.id ?: 0,
                    ugcMain = UploadUgcPatchRequest(
                        title = etUpCaseTitle.text.toString(),
                        duration = minutesToSeconds(contentNumber).toString(),
                        description = etUpCaseDescription.text.toString(),
                        statusApproval = approvalStatus,
                        flashTags = tagIds,
                        allow_download = allowDownload
                    )
                ) {
                    setFlashCardMain(it)
                    if (isFromEdit) {
                        refresh()
                    }
                }
            }
            else -> {
                //do nothing
            }
        }
    }

    private fun hasMatch(str: String): Boolean {
        // True when the text contains at least one emoji span.
        return countEmojiSpans(str) != 0
    }

    private fun handleError(e: Throwable?) {
        // Only HTTP errors reach errorHandler, keyed by status code. Other throwables are ignored
        // here.
        if (e is HttpException) {
            errorHandler.handle(this, e.code())
        }
    }

    override fun observeViewModel() {
        val model = viewModel
        observe(model.error) { handleError(it) }
        observe(model.articleDetail) { setFlashCardMain(it) }
        observe(model.articleUpdated) { onArticleUpdated(it) }
        observe(model.articleError) { onError(it) }
        // After an article edit the screen reloads, the same way the other branches reload in
        // their callbacks.
        observe(model.articleEdited) { refresh() }
        observe(model.contentLoaded) { showContent() }
    }

    override fun showContent() {
        emptyView.K()
    }

    override fun onError(error: Throwable) {
        // The error is logged, shown to the user, and then passed to ServiceResult for its own
        // handling, in that order.
        Logger.error(error.message.toString())
        showMessage(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }
}
