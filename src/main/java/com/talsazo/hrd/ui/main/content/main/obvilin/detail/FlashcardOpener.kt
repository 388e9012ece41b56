/*
 * When flashcard data arrives, stores it on the activity, opens a new RequestApprovalActivity with
 * the flashcard content code, then hides loading and finishes the current screen.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse

private class FlashcardOpener(private val activity: RequestApprovalActivity) :
    (UgcMainResponse) -> Unit {
    override fun invoke(flashCardMain: UgcMainResponse) {
        // Must be set before start, which reads this field back, including its isAllowDownload
        // flag.
        activity.mFlashCardMain = flashCardMain
        RequestApprovalActivity.Companion.start(
            activity = activity,
            mFlashCardMain = activity.mFlashCardMain,
            contentCode = "flashcard.flashcard",
            isFromHome = false,
            allowDownload = activity.mFlashCardMain.isAllowDownload
        )

        activity.hideLoading()
        activity.finish()
    }
}
