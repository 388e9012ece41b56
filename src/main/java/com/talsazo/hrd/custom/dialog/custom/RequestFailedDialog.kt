/*
 * Shows a non-cancelable fullscreen dialog whose texts come from DataManager dictionary lookups
 * and whose single button closes the whole app. The window is set up once in init, and each show
 * call repopulates the texts and rebinds the click before the dialog is displayed.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.app.ActivityCompat
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.kha.R

class RequestFailedDialog(private val context: Context, private val dataManager: DataManager) {

    private val dialog : Dialog = Dialog(context)
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_request_not_success, null, false)

    init {
        setupWindow()
    }

    // Closes every activity of the task, then ends the process
    private fun onExitClick(view: View){
        // The cast throws ClassCastException unless this dialog was constructed with an Activity
        // context.
        ActivityCompat.finishAffinity(context as Activity)
        System.exit(0)
    }

    fun setupWindow(){
        // Feature requests must come before setContentView.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)

        dialog.setCancelable(false)
    }

    fun bindClicks(){
        view.findViewById<RelativeLayout>(ViewIds.layoutSubmit).setOnClickListener { onExitClick(it) }
    }

    fun populateText(){
        view.findViewById<ImageView>(ViewIds.imgAlert).visibility = View.GONE
        view.findViewById<TextViewCustom>(ViewIds.tvTitle).text = dataManager.getDict("root_device_title")
        (view.findViewById<TextViewCustom>(ViewIds.tvTitle).layoutParams as LinearLayout.LayoutParams).apply {
            marginStart = 0
            topMargin = 64
            marginEnd = 0
            bottomMargin = 0
        }

        view.findViewById<TextViewCustom>(ViewIds.tvDescription).text = dataManager.getDict("root_device_desc")
        view.findViewById<TextViewCustom>(ViewIds.tvSubmit).text = dataManager.getDict("close_application")
    }

    fun show(){
        // Text and click binding happen before show, so the dialog first appears with its
        // dictionary text and a working button.
        populateText()
        bindClicks()
        dialog.show()
    }
}
