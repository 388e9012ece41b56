/*
 * Shows a cancelable dialog with a pluralized session count and a date, closed by the back key or
 * the close icon. The constructor inflates the layout and configures the window. show() binds the
 * text and the close button, then displays the dialog.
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
import android.widget.ImageView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.kha.R

class SessionDialog(
    private val context: Context,
    private val dataManager: DataManager,
    private val sessionCount: Int,
    private val date: String
) {
    private val dialog = Dialog(context)
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_session, null, false)

    init {
        setupWindow()
    }

    private fun dismissOnClick(view: View) {
        dialog.dismiss()
    }

    private fun bindText() {
        // PluralFormatter builds the header from the session_unit dictionary entry and
        // sessionCount.
        view.findViewById<TextViewCustom>(ViewIds.tvHeader).text = PluralFormatter.formatChoice(
            dataManager.getDict("session_unit"),
            sessionCount
        )
        // The date string is shown exactly as it was passed in.
        view.findViewById<TextViewCustom>(ViewIds.tvDate).text = date
    }

    fun setupWindow() {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        // Cancelable, so back also dismisses it, not only the close icon.
        dialog.setCancelable(true)
    }

    fun bindCloseButton() {
        // The clicked view passed to dismissOnClick is not used.
        view.findViewById<ImageView>(ViewIds.imgClose).setOnClickListener { dismissOnClick(it) }
    }

    fun show() {
        bindText()
        bindCloseButton()
        dialog.show()
    }
}
