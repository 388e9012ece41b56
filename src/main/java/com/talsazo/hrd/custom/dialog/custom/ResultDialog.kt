/*
 * Shows a full-screen, title-less dialog with a translated result title and description from
 * DataManager, plus a close icon that dismisses it. The window is configured once in the
 * constructor. show() rebinds the texts and the close handler each time before displaying.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.kha.R

class ResultDialog (private val context: Context, private val dataManager: DataManager) {

    private val dialog : Dialog = Dialog(context, R.style.DialogFullscreen)
    private val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_result, null, true)

    init {
        setupWindow()
    }

    fun setupWindow() {
        // The feature request comes before setContentView, because Android rejects feature
        // requests once content is set.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(dialogView)
    }
    fun bindContent() {
        dialogView.findViewById<TextViewCustom>(ViewIds.tvResultTitle).text = dataManager.getDict("result")
        dialogView.findViewById<TextViewCustom>(ViewIds.tvResultDescription).text = dataManager.getDict("show_details_of_the_best_round_test_results")

        // Closing is the only action here; the dialog reports nothing back to its caller.
        dialogView.findViewById<ImageView>(ViewIds.imgClose).setOnClickListener {
            dialog.dismiss()
        }
    }

    fun show() {
        bindContent()
        dialog.show()
    }

}
