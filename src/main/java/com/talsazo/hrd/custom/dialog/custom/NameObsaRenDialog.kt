/*
 * Shows a titled message with a single close label in a transparent, full-screen Dialog that back
 * presses and outside touches can dismiss. The window and content are set up once, when the object
 * is built. Each showDialog call rebinds the texts and the click handler before showing.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.kha.R
import di.DialogUtil

class NameObsaRenDialog (private val context: Context) {

    private val dialog = Dialog(context)
    private val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_name_e_certificate, null, false)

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
        dialog.setCancelable(true)
    }

    fun showDialog(headerText: String, closeText: String, sp: SpannableStringBuilder? = null, message: String = "") {
        view.findViewById<TextViewCustom>(ViewIds.titleText).text = headerText
        // A styled SpannableStringBuilder wins over the plain message; with neither given, the
        // text becomes the default empty string.
        view.findViewById<TextViewCustom>(ViewIds.messageText).text = sp?: message
        view.findViewById<TextViewCustom>(ViewIds.closeText).text = closeText
        // The close label doubles as the button, so its text and its click handler sit on the same
        // view.
        view.findViewById<TextViewCustom>(ViewIds.closeText).setOnClickListener {
            dialog.dismiss()
        }
        DialogUtil.prepare(dialog)
        dialog.show()
    }
}
