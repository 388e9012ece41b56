/*
 * Once the main response arrives, requests the card list through the presenter and, in its
 * callback, reopens the detail screen on the last card.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse

internal class MainLoadHandler(private val activity: ObviLinFlashCardDetailActivity) : (UgcMainResponse) -> Unit {
    override fun invoke(it: UgcMainResponse) {
        requestCardList(it)
    }

    private fun requestCardList(it: UgcMainResponse) {
        activity.presenter.loadCardList(
            activity.flashCardId,
            {
                activity.setCardList(it)

                // The last index is size - 1: with 5 ids, card index 4 is opened and 5 is passed
                // as the count.
                ObviLinFlashCardDetailActivity.start(
                    activity,
                    activity.flashCardMain.id ?: 0,
                    activity.cardIds.get(activity.cardIds.size.minus(1))?.id ?: 0,
                    activity.cardIds.size,
                    activity.cardIds.size - 1,
                    activity.flashCardMain
                )
                activity.finish()
            }
        )
    }
}
