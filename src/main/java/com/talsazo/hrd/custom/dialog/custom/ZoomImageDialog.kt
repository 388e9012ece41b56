/*
 * Shows a full-screen, cancelable dialog holding a PhotoView, which lets the user pinch and zoom
 * an image loaded from a URL. show() starts loading the image into the view and then displays the
 * dialog. The back key closes it.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.extension.loadFadeWithBlank
import com.talsazo.kha.R
import com.github.chrisbanes.photoview.PhotoView

class ZoomImageDialog(private val context: Context) {

    private val dialog = Dialog(context, R.style.DialogFullscreen)
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_zoom, null, false)

    init {
        setupWindow()
    }

    fun setupWindow() {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        // Cancelable, so back closes the viewer.
        dialog.setCancelable(true)
    }

    fun showImage(imageUrl: String) {
        // Each call loads the given URL into the same PhotoView through the loadFadeWithBlank
        // extension.
        view.findViewById<PhotoView>(ViewIds.imgZoom).loadFadeWithBlank(imageUrl)
    }

    fun show(imageUrl: String) {
        showImage(imageUrl)
        dialog.show()
    }
}
