/*
 * Shows a blocking progress indicator in a title-less, fullscreen dialog with a transparent
 * background, configured once at construction. dismiss checks isShowing first, so calling it when
 * nothing is displayed does nothing.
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
import com.talsazo.kha.R

class ProgressDialog(private val context: Context) {
    private val dialog = Dialog(context)
    private val progressView: View = LayoutInflater.from(context).inflate(R.layout.dialog_progressbar, null, false)

    init {
        setupWindow()
    }

    fun setupWindow() {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(progressView)
        // Back presses and outside touches cannot close it; only dismiss does.
        dialog.setCancelable(false)
    }

    fun show(){
        dialog.show()
    }

    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
