/*
 * Success callback for a list response: it closes the given dialog, passes the response to the
 * activity, and then refreshes the activity's content, in that order.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.app.Dialog
import com.talsazo.hrd.data.model.response.base.BaseResponseList

internal class ResponseHandler(
    private val dialog: Dialog,
    private val activity: ObviLinDetailActivity
) : (BaseResponseList) -> Unit {
    override fun invoke(it: BaseResponseList) {
        dialog.dismiss()
        activity.applyResponse(it)
        activity.refreshContent()
    }
}
