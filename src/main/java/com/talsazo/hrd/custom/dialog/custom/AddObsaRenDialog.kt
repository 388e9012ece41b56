/*
 * Wraps a plain Dialog that offers two choices, uploading a file or giving a URL link, plus a
 * close button. The window and content view are set up once in the constructor. Each showDialog
 * call fills the labels from the dictionary, attaches throttled click handlers and shows the
 * dialog. Either choice runs its callback, if one was given, and then dismisses; the close button
 * only dismisses.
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
import androidx.appcompat.widget.AppCompatImageView
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.kha.R
import di.DialogUtil
import app.dictionary.Dictionary

class AddObsaRenDialog(private val context: Context, private val dict: Dictionary) {

    private val dialog = Dialog(context)
    private val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_add_e_certificate, null, false)

    init {
        initWindow()
    }

    fun getDialog(): Dialog {
        return dialog
    }

    fun initWindow() {
        // The no-title feature has to be requested before setContentView below, which is why the
        // window is configured first; a missing window throws here.
        dialog.window!!.let {
            it.requestFeature(Window.FEATURE_NO_TITLE)
            it.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setContentView(view)
        dialog.setCancelable(true)
    }

    fun showDialog(
        onClickUploadFile: (() -> Unit)?,
        onClickUrlLink: (() -> Unit)?
    ) {
        // The "add_xx" entry is used as a format template, with the "e_certification" text as its
        // argument.
        view.findViewById<TextViewCustom>(ViewIds.addTitleText).text = String.format(dict.getText("add_xx"), dict.getText("e_certification"))
        view.findViewById<TextViewCustom>(ViewIds.orText).text = dict.getText("or")
        // The label joins the two dictionary entries with a single space.
        view.findViewById<TextViewCustom>(ViewIds.urlLinkText).text = dict.getText("url") + " " + dict.getText("link")
        view.findViewById<TextViewCustom>(ViewIds.uploadFileText).text = dict.getText("upload_file")
        view.findViewById<AppCompatImageView>(ViewIds.closeButton).setOnThrottledClickListener {
            getDialog().dismiss()
        }
        view.findViewById<AppCompatImageView>(ViewIds.uploadFile).setOnThrottledClickListener {
            onClickUploadFile?.invoke()
            getDialog().dismiss()
        }
        view.findViewById<AppCompatImageView>(ViewIds.urlLink).setOnThrottledClickListener {
            onClickUrlLink?.invoke()
            getDialog().dismiss()
        }
        DialogUtil.prepare(dialog)
        dialog.show()
    }
}
