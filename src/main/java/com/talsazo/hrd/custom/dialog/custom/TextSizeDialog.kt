/*
 * Shows a cancelable dialog with increase and decrease buttons that each report a text-size step
 * to a listener: +2 for larger and -2 for smaller. show wires both buttons and stores the listener
 * before the dialog appears. The click handlers never dismiss, so one opening can send several
 * steps in a row.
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
import android.widget.RelativeLayout
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.kha.R

class TextSizeDialog(private val context: Context, mDataManager: DataManager) {
    private val dialog = Dialog(context, R.style.DialogFullscreen)
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_text_size, null, false)
    /**
     * This must be set before a button is clicked, or reading it throws
     * UninitializedPropertyAccessException. show sets it before calling dialog.show.
     */
    private lateinit var clickListener: TextSizeClickListener

    init {
        setupWindow()
    }

    private fun onLargerClick(textSizeDialog: TextSizeDialog, view: View) {
        // The value is a relative step, not an absolute size.
        textSizeDialog.clickListener.onSizeSelected(2)
    }

    private fun onSmallerClick(textSizeDialog: TextSizeDialog, view: View) {
        textSizeDialog.clickListener.onSizeSelected(-2)
    }

    fun setClickListener(clickListener: TextSizeClickListener) {
        this.clickListener = clickListener
    }

    fun setupWindow() {
        val w = dialog.window!!
        w.requestFeature(Window.FEATURE_NO_TITLE)
        w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        // Unlike the other dialogs, this one closes on back press. No cancel listener is set, so
        // closing it that way sends nothing to clickListener.
        dialog.setCancelable(true)
    }

    fun bindClickListeners(size: Int) {
        val core = view
        core.findViewById<RelativeLayout>(ViewIds.btnIncrease)
            .setOnClickListener { onLargerClick(this, it) }
        core.findViewById<RelativeLayout>(ViewIds.btnDecrease)
            .setOnClickListener { onSmallerClick(this, it) }
    }

    fun prepare(size: Int) {}

    fun show(size: Int, clickListener: TextSizeClickListener) {
        prepare(size)
        bindClickListeners(size)
        setClickListener(clickListener)
        dialog.show()
    }

    interface TextSizeClickListener {
        fun onSizeSelected(sizeStep: Int)
    }

    companion object
}
