/*
 * Stores a loaded card list on the activity, then restarts the detail screen on the first card and
 * finishes the current one.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse

internal class FirstCardNavigator(private val activity: ObviLinFlashCardDetailActivity) : (UgcMainResponse.FlashCardList) -> Unit {
    override fun invoke(it: UgcMainResponse.FlashCardList) {
        openFirstCard(it)
    }

    private fun openFirstCard(it: UgcMainResponse.FlashCardList) {
        activity.setCardList(it)

        ObviLinFlashCardDetailActivity.start(
            activity,
            activity.flashCardMain.id ?: 0,
            activity.cardIds.get(0)?.id ?: 0,
            activity.cardIds.size,
            0,
            activity.flashCardMain
        )

        activity.finish()
    }
}
