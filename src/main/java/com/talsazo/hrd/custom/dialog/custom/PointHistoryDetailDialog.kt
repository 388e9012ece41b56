/*
 * Shows a message under a fixed title in a transparent, full-screen Dialog with one close label.
 * The title and close text are set at construction, while the message is passed to each show call.
 * That call binds the texts, attaches the close handler and then shows the dialog.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.kha.R

class PointHistoryDetailDialog(private val context: Context,
                               private val title: String,
                               private val cancelText: String) {

    private val dialog = Dialog(context)
    private val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_point_history_detail, null, false)

    init {
        initWindow()
    }

    fun initWindow() {
        dialog.window!!.let {
            it.requestFeature(Window.FEATURE_NO_TITLE)
            it.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setContentView(view)
        // The dialog is not cancelable, so the cancel label's click handler is the only way shown
        // here to close it.
        dialog.setCancelable(false)
    }

    fun bindCloseButton() {
        view.findViewById<TextViewCustom>(ViewIds.cancelText).setOnClickListener {
            dialog.dismiss()
        }
    }

    fun bindMessage(message: String) {
        // Only the message differs between calls; title and cancelText come from the constructor.
        view.findViewById<TextViewCustom>(ViewIds.titleText).text = title
        view.findViewById<TextViewCustom>(ViewIds.messageText).text = message
        view.findViewById<TextViewCustom>(ViewIds.cancelText).text = cancelText
    }

    fun show(message: String) {
        bindMessage(message)
        bindCloseButton()
        dialog.show()
    }
}
