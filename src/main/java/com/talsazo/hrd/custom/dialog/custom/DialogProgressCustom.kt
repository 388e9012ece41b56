package com.talsazo.hrd.custom.dialog.custom

import android.content.Context

/**
 * The blocking progress spinner of screens that show one while a request runs; it uses the same
 * window and layout as [ProgressDialog].
 */
class DialogProgressCustom(context: Context) {
    private val progressDialog = ProgressDialog(context)

    fun show() {
        progressDialog.show()
    }

    /** Harmless when the dialog is not showing. */
    fun dismiss() {
        progressDialog.dismiss()
    }
}
