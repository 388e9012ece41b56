package com.talsazo.hrd.custom.dialog.custom

import android.content.Context
import com.talsazo.hrd.data.DataManager

/**
 * "Time's up" dialog of a timed test (the time-up state of [WarningDialog3]); its only button
 * submits the test through [Listener.onAutoSubmit].
 */
class DialogExamTimeoutCustom(context: Context, dataManager: DataManager) {
    private val dialog = WarningDialog3(context, dataManager)

    interface Listener {
        fun onAutoSubmit()
    }

    fun show(listener: Listener) {
        dialog.show(object : WarningDialog3.WarningDialogListener {
            override fun onConfirmed() = listener.onAutoSubmit()
        })
    }
}
