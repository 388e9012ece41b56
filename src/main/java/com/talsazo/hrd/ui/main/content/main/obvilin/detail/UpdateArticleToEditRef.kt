/*
 * Forwards each UgcMainResponse to setFlashCardAndOpen on the held activity.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse

private class UpdateArticleToEditRef(private val receiver: RequestApprovalActivity) :
    (UgcMainResponse) -> Unit {
    override fun invoke(value: UgcMainResponse) = receiver.setFlashCardAndOpen(value)
}
