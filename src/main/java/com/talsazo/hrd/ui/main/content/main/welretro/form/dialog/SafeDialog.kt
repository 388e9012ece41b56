/*
 * Builds a Dialog from a ViewBinding root and wraps show and dismiss so that any Exception becomes
 * a short toast of its message instead of propagating. Subclasses fill the views in prepare, which
 * show calls first.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.form.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.Toast
import androidx.viewbinding.ViewBinding

/**
 * class for safe showing dialog with ViewBinding layout,
 * if any error happen, it show toast and try not to crashed the app
 */
open class SafeDialog(
    binding: ViewBinding,
    cancelable: Boolean = true,
    heightRatio: Double? = null,
    widthRatio: Double? = null
) : Dialog(
    binding.root.context
) {

    init {
        setCancelable(cancelable)
        setContentView(binding.root)
        // A color of 0 is fully transparent, so only the layout's own background is drawn.
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.let { window ->
            val width = if (widthRatio == null) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                (context.resources.displayMetrics.widthPixels * widthRatio).toInt()
            }

            val height = if (heightRatio == null) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                (context.resources.displayMetrics.heightPixels * heightRatio).toInt()
            }
            window.setLayout(width, height)
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun show() {
        try {
            prepare()
            // prepare runs even when the dialog is already showing, which rebinds the views
            // without a second show.
            if(!isShowing) super.show()
        } catch (e: Exception) {
            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
        }
    }

    open fun prepare() {
        // If a subclass does not override this, it throws and show turns that into a toast, so the
        // dialog never appears.
        throw NullPointerException()
    }
}
