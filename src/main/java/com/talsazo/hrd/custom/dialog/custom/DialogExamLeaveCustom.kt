package com.talsazo.hrd.custom.dialog.custom

import android.content.Context
import com.talsazo.hrd.data.DataManager

/**
 * "Leave the test?" warning shown on back while answers are unsaved (the [LeaveWarningDialog]).
 * OK reports [Listener.onLeaveConfirmed]; cancel just closes it.
 */
class DialogExamLeaveCustom(context: Context, dataManager: DataManager) {
    private val dialog = LeaveWarningDialog(context, dataManager)

    interface Listener {
        fun onLeaveConfirmed()
    }

    fun show(listener: Listener) {
        dialog.show(object : LeaveWarningDialog.LeaveListener {
            override fun onSubmit() = listener.onLeaveConfirmed()
        })
    }

    fun dismissIfShowing() = dialog.dismissIfShowing()
}
