/*
 * Stores a received component response on the detail activity, records its background color code
 * as pendingKey, then asks the activity to initialize its views.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse

internal class BackgroundColorApplier(private val activity: ObviLinFlashCardDetailActivity) : (UgcMainResponse.FlashCardComponentResponse) -> Unit {
    override fun invoke(it: UgcMainResponse.FlashCardComponentResponse) {
        applyBackgroundColor(it)
    }

    private fun applyBackgroundColor(it: UgcMainResponse.FlashCardComponentResponse) {
        activity.flashCardComponentResponse = it
        // A missing bg_color or cl_code falls back to white.
        val cl = it.data.bg_color?.cl_code ?: "#FFFFFF"
        activity.pendingKey = cl
        activity.initViews()
    }
}
