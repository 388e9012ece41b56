package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiSpan
import com.talsazo.core.view.EditTextCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog3
import com.talsazo.hrd.data.model.request.UploadFlashcardImageRequest
import com.talsazo.hrd.data.model.request.UploadUgcPatchRequest
import com.talsazo.hrd.data.model.request.ugc.ArticleRequest
import com.talsazo.hrd.data.model.request.ugc.ArticleUpdateRequest
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.extension.minutesToSeconds
import com.talsazo.hrd.ui.main.MainActivity

/**
 * Handles the confirm dialog by submitting the edited content for approval or cancelling a pending
 * request, by content type.
 */
class RequestApprovalActivity : BaseMvpActivity(), ApprovalView, ConfirmDialog3.OnConfirmListener {
    lateinit var presenter: ApprovalPresenter

    private lateinit var mFlashCardMain: UgcMainResponse
    private var contentNumber = 0
    private var approvalStatus = 0
    private var isFromHome = false
    private var allowDownload = false

    private var selectedTags = ArrayList<BaseTagType.TagContent>()

    private var tagIds = ArrayList<Int>()
    private var contentCode: String = ""

    /**
     * The flashcard extra is required: if the bundle exists but lacks it, the !! throws here. A
     * missing bundle leaves mFlashCardMain unset, and a later read fails.
     */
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
        val sequence = EmojiCompat.get().process(charSequence, 0, charSequence.length - 1, Int.MAX_VALUE, 1)
        var count = 0
        // EmojiCompat may return a plain sequence when it adds no spans, and the count then stays
        // 0.
        if (sequence is Spannable) {
            count = sequence.getSpans(0, sequence.length - 1, EmojiSpan::class.java).size
        }
        return count
    }

    /**
     * confirmType is never read; the action depends only on the content type code and the current
     * request status.
     */
    override fun onConfirmType(confirmType: Int) {
        // Appends to tagIds without clearing it first, and a tag with a null id is sent as 0.
        fun catchTagIds() {
            for (tag in selectedTags) {
                tagIds.add(tag.id ?: 0)
            }
        }

        // A null or unrecognised content type code makes this confirmation do nothing.
        when (mFlashCardMain.content_type?.code) {
            "video.video" -> {
                // Videos with type 2 skip the patch-or-cancel flow and go through submitUpload,
                // which also does no delayed navigation here.
                if (mFlashCardMain.type != 2) {
                    // A request that is waiting for approval or in progress is cancelled; any
                    // other status sends the edited title, description, approval status and tags
                    // for approval.
                    if (!(mFlashCardMain.content_request?.status_label == "waiting_for_approve" || mFlashCardMain.content_request?.status_label == "in_progress")) {
                        catchTagIds()
                        presenter.patchVideoUgc(
                            id = mFlashCardMain.id ?: 0,
                            uploadUgcPatchRequest = UploadUgcPatchRequest(
                                title = (findCachedView(ViewIds.et_title) as EditTextCustom).text.toString(),
                                description = (findCachedView(ViewIds.et_description) as EditTextCustom).text.toString(),
                                approvalStatus = approvalStatus,
                                tagIds = tagIds
                            )
                        ) {
                            // The reload runs only in the callback given to the patch call, so it
                            // follows the patch rather than racing it.
                            presenter.loadVideoContent(contentId = mFlashCardMain.id ?: 0)
                        }
                    } else {
                        presenter.cancelVideoContent(
                            contentId = mFlashCardMain.id ?: 0
                        )
                    }
                    // The return to MainActivity is scheduled right after the request is sent and
                    // runs after 2000 ms whether or not the request or its callback has finished,
                    // and on both the submit and the cancel path.
                    Handler(Looper.getMainLooper()).postDelayed({
                        startActivity(Intent(this, MainActivity::class.java))
                        finish()
                    }, 2000)
                } else {
                    submitUpload()
                }
            }

            "audio.audio" -> {
                if (!(mFlashCardMain.content_request?.status_label == "waiting_for_approve" || mFlashCardMain.content_request?.status_label == "in_progress")) {
                    catchTagIds()
                    presenter.patchAudioUgc(
                        id = mFlashCardMain.id ?: 0,
                        uploadUgcPatchRequest = UploadUgcPatchRequest(
                            title = (findCachedView(ViewIds.et_title) as EditTextCustom).text.toString(),
                            description = (findCachedView(ViewIds.et_description) as EditTextCustom).text.toString(),
                            approvalStatus = approvalStatus,
                            tagIds = tagIds
                        )
                    ) {
                        presenter.loadAudioContent(contentId = mFlashCardMain.id ?: 0)
                    }
                } else {
                    presenter.cancelAudioContent(
                        contentId = mFlashCardMain.id ?: 0
                    )
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }, 2000)
            }

            "material.pdf" -> {
                if (!(mFlashCardMain.content_request?.status_label == "waiting_for_approve" || mFlashCardMain.content_request?.status_label == "in_progress")) {
                    catchTagIds()
                    // Documents, flashcards and articles also send contentNumber converted by
                    // minutesToSeconds as a duration. Documents and articles send it as a string,
                    // and flashcards send the number.
                    presenter.uploadAlteVio(
                        id = mFlashCardMain.id ?: 0,
                        uploadUgcPatchRequest = UploadUgcPatchRequest(
                            title = (findCachedView(ViewIds.et_title) as EditTextCustom).text.toString(),
                            description = (findCachedView(ViewIds.et_description) as EditTextCustom).text.toString(),
                            duration = contentNumber.minutesToSeconds().toString(),
                            approvalStatus = approvalStatus,
                            tagIds = tagIds
                        )
                    ) {
                        presenter.loadDocumentContent(mFlashCardMain.id ?: 0)
                    }
                } else {
                    presenter.cancelDocumentContent(
                        contentId = mFlashCardMain.id ?: 0
                    )
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }, 2000)
            }

            "flashcard.flashcard" -> {
                if (!(mFlashCardMain.content_request?.status_label == "waiting_for_approve" || mFlashCardMain.content_request?.status_label == "in_progress")) {
                    catchTagIds()
                    presenter.patchFlashcardUgc(
                        id = mFlashCardMain.id ?: 0,
                        uploadUgcPatchRequest = UploadFlashcardImageRequest(
                            title = (findCachedView(ViewIds.et_title) as EditTextCustom).text.toString(),
                            duration = contentNumber.minutesToSeconds(),
                            description = (findCachedView(ViewIds.et_description) as EditTextCustom).text.toString(),
                            approvalStatus = approvalStatus,
                            tagIds = tagIds
                        )
                    ) {
                        presenter.loadContent(mFlashCardMain.id ?: 0)
                    }
                } else {
                    presenter.cancelContent(
                        contentId = mFlashCardMain.id ?: 0
                    )
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }, 2000)
            }

            "material.article" -> {
                // Articles test the status directly instead of negating it. A pending article is
                // deleted rather than cancelled, and this branch leaves navigation to the
                // requester instead of posting a delayed return.
                if (mFlashCardMain.content_request?.status_label == "waiting_for_approve" || mFlashCardMain.content_request?.status_label == "in_progress") {
                    viewModel.getArticleRequester().deleteArticle(ArticleRequest(id = mFlashCardMain.id ?: 0))
                } else {
                    catchTagIds()
                    viewModel.getArticleRequester().updateArticle(
                        ArticleRequest(
                            id = mFlashCardMain.id ?: 0,
                            articleUpdateRequest = ArticleUpdateRequest(
                                duration = contentNumber.minutesToSeconds().toString(),
                                title = (findCachedView(ViewIds.et_title) as EditTextCustom).text.toString(),
                                approvalStatus = approvalStatus,
                                content = (findCachedView(ViewIds.et_description) as EditTextCustom).text.toString(),
                                tagIds = tagIds
                            )
                        ),
                        isShouldContinueActivity = true
                    )
                }
            }
        }
    }
}
