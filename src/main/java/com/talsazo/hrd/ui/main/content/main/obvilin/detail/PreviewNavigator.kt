/*
 * Opens the preview screen for the current flash card when previewing; the response argument goes
 * unused.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse

internal class PreviewNavigator(private val isPreview: Boolean?, private val activity: ObviLinFlashCardDetailActivity) : (UgcMainResponse.FlashCardComponentResponse) -> Unit {
    override fun invoke(it: UgcMainResponse.FlashCardComponentResponse) {
        openPreview(it)
    }

    private fun openPreview(it: UgcMainResponse.FlashCardComponentResponse) {
        // Only true opens it; false or null do nothing, and this activity is not finished.
        if (isPreview == true) {
            ObviLinFlashCardPreviewActivity.startPreview(activity, activity.flashCardId, true)
        }
    }
}
