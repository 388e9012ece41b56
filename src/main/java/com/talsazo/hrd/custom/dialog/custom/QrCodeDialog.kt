/*
 * Shows a cancelable full-screen dialog with the QR image of the BaseQrCode given at construction
 * and a save button. init sets up the window once. show loads the image into imgQrcode, sets the
 * save label, stores the listener and wires the close and save buttons before the dialog is
 * displayed. Saving hands the displayed bitmap to ClickListener.onSave without closing the dialog;
 * the close icon or the back key dismisses it.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.extension.loadBitmapWithBlank
import com.talsazo.kha.R

class QrCodeDialog(
    private val context: Context,
    private val dataManager: DataManager,
    private val qrCode: BaseQrCode
) {
    private val dialog = Dialog(context)
    private val view =
        LayoutInflater.from(context).inflate(R.layout.dialog_qrcode, null, false)
    private lateinit var clickListener: ClickListener

    interface ClickListener {
        fun onSave(bitmap: Bitmap)
    }

    init {
        setupWindow()
    }

    private fun onCloseClicked() {
        dialog.dismiss()
    }

    private fun onSaveClicked() {
        val imgQrcode = view.findViewById<ImageView>(ViewIds.imgQrcode)
        val drawable = imgQrcode.drawable
        // This works only if loadBitmapWithBlank left a BitmapDrawable in the view; any other
        // drawable type, or none, makes the cast throw.
        val bitmap = (drawable as BitmapDrawable).bitmap
        clickListener.onSave(bitmap)
    }

    fun setupWindow() {
        // requestFeature must come before setContentView below, because Android throws once
        // content has been added.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        // Cancelable, so the back key closes the dialog without calling any listener.
        dialog.setCancelable(true)
    }

    fun setupClickListeners() {
        view.findViewById<ImageView>(ViewIds.ivClose).setOnClickListener { onCloseClicked() }
        view.findViewById<LinearLayout>(ViewIds.btnSave).setOnClickListener { onSaveClicked() }
    }

    private fun bindQrCode() {
        val imgQrcode = view.findViewById<ImageView>(ViewIds.imgQrcode)
        imgQrcode.loadBitmapWithBlank(qrCode.qr_code)
        view.findViewById<TextViewCustom>(ViewIds.tvSave).text = dataManager.getDict("save_qr")
    }

    fun show(clickListener: ClickListener) {
        bindQrCode()
        // The listener is stored before the buttons are wired and the dialog is shown, so a save
        // tap always finds it set.
        setClickListener(clickListener)
        setupClickListeners()
        dialog.show()
    }

    fun setClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }
}
