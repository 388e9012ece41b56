/*
 * Opens the flash card list screen with the activity's card count, id and main data, then finishes
 * the detail activity.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse

internal class ComponentListNavigator(private val activity: ObviLinFlashCardDetailActivity) : (UgcMainResponse.FlashCardComponentResponse) -> Unit {
    override fun invoke(it: UgcMainResponse.FlashCardComponentResponse) {
        openComponentList(it)
    }

    private fun openComponentList(it: UgcMainResponse.FlashCardComponentResponse) {
        // The response itself is unused; all arguments come from the activity.
        FlashCardListActivity.start(activity, activity.cardCount, activity.flashCardId, activity.flashCardMain)
        activity.finish()
    }
}
