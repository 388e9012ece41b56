/*
 * Builds a fullscreen, title-less dialog with a transparent background around an inflated alert
 * layout, and fills it on each showMessage call with a title, an HTML-rendered detail text and up
 * to two buttons. The dialog and view are created once per instance in field initializers, and
 * init joins them, so the same instance can be shown again with new content. Either button
 * dismisses the dialog before running its optional callback.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R

class MessageDialog(private val context: Context) {

    private val dialog : Dialog = Dialog(context)
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_home5, null, false)

    /**
     * The dialog and view initializers sit above this block, so both exist by the time setupWindow
     * reads them.
     */
    init {
        setupWindow()
    }

    /**
     * Dismisses first, then runs the callback; a null callback just closes the dialog.
     */
    private fun onNegativeClick(onNegative : (() -> Unit)?, view: View) {
        dialog.dismiss()
        onNegative?.invoke()
    }

    private fun onPositiveClick(onPositive : (() -> Unit)?, view: View) {
        dialog.dismiss()
        onPositive?.invoke()
    }

    fun setupWindow(){
        // requestFeature has to run before setContentView, because Android rejects feature
        // requests once content has been added.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)

        // Back press and outside touches do not close it, so closing goes through a button
        // handler.
        dialog.setCancelable(false)
    }

    // A button whose text is empty is hidden
    fun showMessage(message : String, description : String, color : String,
                    positiveText : String = "", negativeText: String = "", onPositive : (() -> Unit)? = null, onNegative : (() -> Unit)? = null) {
        view.findViewById<TextViewCustom>(ViewIds.tvAlertTitle).text = message
        // The description is parsed as HTML, so markup such as <b> renders as styling instead of
        // literal text.
        view.findViewById<TextViewCustom>(ViewIds.tvAlertDetail).text = Html.fromHtml(description)
        view.findViewById<TextViewCustom>(ViewIds.btnConfirm).text = positiveText
        view.findViewById<TextViewCustom>(ViewIds.btnCancel).text = negativeText

        view.findViewById<TextViewCustom>(ViewIds.btnCancel).setTextColorRes(R.color.gray)

        // Visibility is set on every call, so a reused instance shows a button again once its
        // text becomes non-empty.
        view.findViewById<TextViewCustom>(ViewIds.btnConfirm).visibility =
            if (positiveText.isEmpty()) View.GONE else View.VISIBLE
        view.findViewById<TextViewCustom>(ViewIds.btnCancel).visibility =
            if (negativeText.isEmpty()) View.GONE else View.VISIBLE
        // Listeners are replaced on each call, so only the callbacks from the latest showMessage
        // run.
        view.findViewById<TextViewCustom>(ViewIds.btnCancel).setOnClickListener { onNegativeClick(onNegative, it) }
        view.findViewById<TextViewCustom>(ViewIds.btnConfirm).setOnClickListener { onPositiveClick(onPositive, it) }

        dialog.show()
    }
}
