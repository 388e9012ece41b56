/*
 * Stores the received response on the activity, applies the captured editable flag, then rebuilds
 * the views, in that order.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse

private class ResultHandler(
    private val activity: RequestApprovalActivity,
    private val result: Boolean
) : (UgcMainResponse) -> Unit {
    override fun invoke(fm: UgcMainResponse) {
        activity.mFlashCardMain = fm
        activity.setEditable(activity, result)
        activity.setupViews()
    }
}
