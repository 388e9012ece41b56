/*
 * Shows a full-screen download progress dialog with a title, a progress bar and a close icon. show
 * sets the title, wires the close icon and stores the CancelListener, then displays the dialog.
 * The close icon and the back key both dismiss the dialog and call the listener. A touch outside
 * the dialog does nothing.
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
import android.widget.ProgressBar
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.kha.R

class DownloadingDialog(
    private val context: Context,
    private val dataManager: DataManager
) {
    private val dialog: Dialog = Dialog(context)
    private val rootView: View = LayoutInflater.from(context)
        .inflate(R.layout.dialog_downloading_custom, null, false)
    /**
     * Is lateinit, so it must be set, as show does, before the user can cancel or close the
     * dialog.
     */
    private lateinit var clickListener: CancelListener

    interface CancelListener {
        fun onClicked()
    }

    init {
        configureWindow()
    }

    fun setClickListener(clickListener: CancelListener) {
        this.clickListener = clickListener
    }

    fun configureWindow() {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(rootView)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)

        // The back key routes here. An explicit dismiss() does not call an OnCancelListener, so
        // the close icon path doesn't call the listener a second time.
        dialog.setOnCancelListener {
            clickListener.onClicked()
            dialog.dismiss()
        }
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun bindCloseButton() {
        rootView.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dialog.dismiss()
            clickListener.onClicked()
        }
    }

    /**
     * The value goes straight to the ProgressBar; its range is the bar's max from the layout.
     */
    fun setProgress(progress: Int) {
        rootView.findViewById<ProgressBar>(R.id.pbDownload).progress = progress
    }

    fun setTitle() {
        rootView.findViewById<TextViewCustom>(R.id.tvDownload).text = dataManager.getDict("downloading")
    }

    fun show(clickListener: CancelListener) {
        setTitle()
        bindCloseButton()
        setClickListener(clickListener)
        dialog.show()
    }
}
