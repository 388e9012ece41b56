/*
 * When video data arrives, stores it on the activity, opens a new RequestApprovalActivity with the
 * video content code, then hides loading and finishes the current screen.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse

private class VideoOpener(private val activity: RequestApprovalActivity) :
    (UgcMainResponse) -> Unit {
    override fun invoke(videoMain: UgcMainResponse) {
        // Must precede start, which reads this field and its isAllowDownload flag back from the
        // activity.
        activity.mFlashCardMain = videoMain

        RequestApprovalActivity.Companion.start(
            activity = activity,
            mFlashCardMain = activity.mFlashCardMain,
            contentCode = "video.video",
            isFromHome = false,
            allowDownload = activity.mFlashCardMain.isAllowDownload
        )

        activity.hideLoading()
        activity.finish()
    }
}
