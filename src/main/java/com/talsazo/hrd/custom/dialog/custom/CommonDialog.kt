/*
 * Shows a two-button confirmation dialog whose layout is inflated once per instance and reused by
 * every call. The constructor sets up the window a single time; showDialog then fills the message
 * and labels, hides any button without text, rebinds both click listeners to the given callbacks
 * and shows the dialog. Each button click dismisses the dialog before running its callback.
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
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R

class CommonDialog(private val context: Context) {
    private val dialog = Dialog(context)
    /**
     * The view is built once here, so each showDialog call overwrites the texts, visibility and
     * listeners left by the previous call.
     */
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_common_custom, null, false)

    init {
        setupWindow()
    }

    private fun onNegativeClick(commonDialog: CommonDialog, callback: (() -> Unit)?, view: View) {
        // The dialog is dismissed before the callback runs. A null callback only closes the
        // dialog.
        commonDialog.dialog.dismiss()
        callback?.invoke()
    }

    private fun onPositiveClick(commonDialog: CommonDialog, callback: (() -> Unit)?, view: View) {
        commonDialog.dialog.dismiss()
        callback?.invoke()
    }

    fun setupWindow() {
        val w = dialog.window!!
        // A window feature must be requested before content is set, so this has to stay ahead of
        // setContentView below, or Android throws.
        w.requestFeature(Window.FEATURE_NO_TITLE)
        w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        // Back presses and outside touches do nothing, so the buttons are the only way to close
        // the dialog from its views. If both button texts are empty, nothing in this class
        // dismisses it.
        dialog.setCancelable(false)
    }

    fun showDialog(
        message: String,
        description: String,
        color: String,
        positiveText: String = "",
        negativeText: String = "",
        positiveCallback: (() -> Unit)? = null,
        negativeCallback: (() -> Unit)? = null
    ) {
        val core = view
        core.findViewById<TextViewCustom>(ViewIds.tvMessage).text = message
        core.findViewById<TextViewCustom>(ViewIds.tvDetail).text = description
        core.findViewById<TextViewCustom>(ViewIds.tvOk).text = positiveText
        core.findViewById<TextViewCustom>(ViewIds.tvCancel).text = negativeText

        // The cancel label always takes the gray color resource, while the OK label takes the
        // caller's color string.
        with(core.findViewById<TextViewCustom>(ViewIds.tvCancel)) {
            setTextColorRes(R.color.gray)
        }

        with(core.findViewById<TextViewCustom>(ViewIds.tvOk)) {
            setTextColorHex(color)
        }

        // Hide a button when it has no text
        if (positiveText.isEmpty()) {
            // Visibility is set on every call, so a button hidden by one call is shown again
            // on a later call to the same instance that gives it text.
            core.findViewById<RelativeLayout>(ViewIds.btnOk).visibility = View.GONE
        } else {
            core.findViewById<RelativeLayout>(ViewIds.btnOk).visibility = View.VISIBLE
        }

        if (negativeText.isEmpty()) {
            core.findViewById<RelativeLayout>(ViewIds.btnCancel).visibility = View.GONE
        } else {
            core.findViewById<RelativeLayout>(ViewIds.btnCancel).visibility = View.VISIBLE
        }

        // Listeners are replaced on every call, so only the callbacks from the latest showDialog
        // fire.
        core.findViewById<RelativeLayout>(ViewIds.btnCancel).setOnClickListener {
            onNegativeClick(this, negativeCallback, it)
        }
        core.findViewById<RelativeLayout>(ViewIds.btnOk).setOnClickListener {
            onPositiveClick(this, positiveCallback, it)
        }

        dialog.show()
    }
}
