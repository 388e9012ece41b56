/*
 * Shows a cancelable, full-screen, untitled info dialog with an optional icon, a header, a body
 * text and a close label. The window is configured once in init, and each setContent call fills
 * the view and shows the dialog.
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
import android.widget.ImageView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.extension.loadResourceCropped
import com.talsazo.kha.R
import di.DialogUtil

class PlaylistRoleDialog(private val context: Context) {
    private val dialog: Dialog = Dialog(context)
    private val view: View = LayoutInflater.from(context)
        .inflate(R.layout.dialog_info_playlist_role, null, false)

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
        dialog.setCancelable(true)
    }

    private fun onCloseClick(view: View) {
        dialog.dismiss()
    }

    /**
     * A non-null builder takes precedence over content, so styled text wins when both are given.
     * When image is null, the icon keeps whatever it showed before.
     */
    fun setContent(
        headerText: String,
        closeText: String,
        builder: SpannableStringBuilder? = null,
        content: String? = "",
        image: Int? = null
    ) {

        if (image != null){
            view.findViewById<ImageView>(ViewIds.icon).let { loadResourceCropped(it, image) }
        }
        view.findViewById<TextViewCustom>(ViewIds.tvHeader).text = headerText
        if (builder != null) {
            view.findViewById<TextViewCustom>(ViewIds.tvContent).text = builder

        } else {
            view.findViewById<TextViewCustom>(ViewIds.tvContent).text = content
        }
        view.findViewById<TextViewCustom>(ViewIds.tvClose).text = closeText
        // This replaces any earlier close listener. Tapping close only dismisses the dialog.
        view.findViewById<TextViewCustom>(ViewIds.tvClose).setOnClickListener{v -> onCloseClick(v)}

        // DialogUtil.prepare runs after the view is filled and before show.
        DialogUtil.prepare(dialog)
        dialog.show()

    }
}
