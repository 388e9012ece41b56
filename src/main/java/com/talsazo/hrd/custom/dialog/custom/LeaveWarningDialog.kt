/*
 * Shows a full-screen warning that asks whether to leave the current page, with texts and colours
 * taken from dataManager. The constructor sets up the window once. show() binds the texts, wires
 * both buttons, stores the listener and then displays the dialog. Only the submit button reaches
 * the listener; cancel just closes the dialog.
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
import android.widget.RelativeLayout
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R

class LeaveWarningDialog(private val context: Context, private val dataManager: DataManager) {
    private val dialog = Dialog(context)
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_exam_leave, null, false)
    private lateinit var clickListener: LeaveListener

    init {
        setupWindow()
    }

    /**
     * Cancel makes no callback, so the caller learns of it only because onSubmit() is never
     * called.
     */
    private fun onCancelClicked(view: View) {
        dialog.dismiss()
    }

    /**
     * The dialog is dismissed before onSubmit() runs, so it is already closing when the listener
     * acts.
     */
    private fun onSubmitClicked(view: View) {
        dialog.dismiss()
        clickListener.onSubmit()
    }

    fun dismissIfShowing() {
        if (dialog.isShowing)
            dialog.dismiss()
    }

    fun setClickListener(clickListener: LeaveListener) {
        this.clickListener = clickListener
    }

    /**
     * Runs once from init, and requestFeature has to come before setContentView. The dialog is not
     * cancelable, so the back key cannot close it and the user must pick a button.
     */
    fun setupWindow() {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        dialog.setCancelable(false)
    }

    fun bindClickListeners() {
        view.findViewById<RelativeLayout>(ViewIds.layoutCancel).setOnClickListener {
            onCancelClicked(it)
        }

        view.findViewById<RelativeLayout>(ViewIds.layoutSubmit).setOnClickListener {
            onSubmitClicked(it)
        }
    }

    /**
     * The header and the submit label share the primary colour, and cancel is gray. Texts are
     * rebound on every show(), so the current dictionary values are read each time.
     */
    fun bindTexts() {
        view.findViewById<TextViewCustom>(ViewIds.tvHeader).text = dataManager.getDict("warning")
        view.findViewById<TextViewCustom>(ViewIds.tvHeader).setTextColorHex(dataManager.getPrimaryColor())
        view.findViewById<TextViewCustom>(ViewIds.tvMessage).text = dataManager.getDict("leave_page_warning")
        view.findViewById<TextViewCustom>(ViewIds.tvCancel).text = dataManager.getDict("cancel")
        view.findViewById<TextViewCustom>(ViewIds.tvSubmit).text = dataManager.getDict("ok")
        view.findViewById<TextViewCustom>(ViewIds.tvCancel).setTextColorRes(R.color.gray)
        view.findViewById<TextViewCustom>(ViewIds.tvSubmit).setTextColorHex(dataManager.getPrimaryColor())
    }

    fun show(clickListener: LeaveListener) {
        bindTexts()
        bindClickListeners()
        setClickListener(clickListener)
        dialog.show()
    }

    interface LeaveListener {
        fun onSubmit()
    }
}
