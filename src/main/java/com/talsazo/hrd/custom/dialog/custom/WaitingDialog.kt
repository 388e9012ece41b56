/*
 * Shows a warning dialog whose only button dismisses it. show fills the content, binds that button
 * and then displays the dialog. The message argument is a dictionary key that is resolved through
 * mDataManager.getDict, not display text.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.graphics.Color
import android.view.WindowManager
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.kha.R

class WaitingDialog(private val context: Context, private val mDataManager: DataManager) {
    private val dialog = Dialog(context)
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_waiting_custom, null, false)

    init {
        setupWindow()
    }

    private fun onCloseClick(waitingDialog: WaitingDialog, view: View) {
        // Dismissing is the button's whole action; no callback is reported.
        waitingDialog.dialog.dismiss()
    }

    fun setupWindow() {
        val w = dialog.window!!
        w.requestFeature(Window.FEATURE_NO_TITLE)
        w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        // The dialog cannot be cancelled, so the OK button is the only way to close it from its
        // views.
        dialog.setCancelable(false)
    }

    fun bindClickListeners() {
        view.findViewById<LinearLayout>(ViewIds.btnOk).setOnClickListener { onCloseClick(this, it) }
    }

    /**
     * The message is set only when resId is 1. Any other value leaves the text from the layout or
     * from an earlier call, while the warning icon and the OK label are set every time.
     */
    fun bindContent(resId: Int, message: String) {
        val core = view
        if (resId == 1) {
            core.findViewById<TextViewCustom>(ViewIds.tvMessage).text = mDataManager.getDict(message)
        }
        core.findViewById<ImageView>(ViewIds.ivIcon).setImageResource(R.drawable.ic_warning)
        core.findViewById<TextViewCustom>(ViewIds.tvOk).text = mDataManager.getDict("ok")
    }

    fun show(type: Int, message: String) {
        bindContent(type, message)
        bindClickListeners()
        dialog.show()
    }

    companion object
}
