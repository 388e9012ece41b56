/*
 * Shows a non-cancelable, full-screen "time up" warning dialog with one visible submit button. The
 * init block inflates dialog_warning_custom and configures the window. show() then restyles the
 * views into the time-up state, wires all three buttons and stores the listener before displaying.
 * Every button dismisses the dialog and then calls onConfirmed on the listener.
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
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setButtonBackgroundColorHex
import com.talsazo.kha.R

class WarningDialog3(
    private val context: Context,
    private val dataManager: DataManager,
) {
    private val dialog: Dialog
    /**
     * This is lateinit, so a click before setClickListener would throw. show() assigns it before
     * the dialog becomes visible.
     */
    private lateinit var clickListener: WarningDialogListener
    private val contentView: View

    /**
     * The three click handlers do the same thing: dismiss first, then notify the listener.
     */
    private fun onFirstButtonClicked(view: View) {
        dialog.dismiss()
        clickListener.onConfirmed()
    }

    private fun onSecondButtonClicked(view: View) {
        dialog.dismiss()
        clickListener.onConfirmed()
    }

    private fun onThirdButtonClicked(view: View) {
        dialog.dismiss()
        clickListener.onConfirmed()
    }

    fun setClickListener(clickListener: WarningDialogListener) {
        this.clickListener = clickListener
    }

    /**
     * requestFeature has to come before setContentView, because Android refuses feature requests
     * once content has been set.
     */
    fun setupWindow() {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(contentView)
        // Since the dialog is not cancelable, neither a back press nor an outside tap closes it.
        // Only a button click dismisses it.
        dialog.setCancelable(false)
    }

    fun bindButtons() {

        // tvSubmit and tvSubmit2 are wired here even though showTimeUpState hides them, so only
        // tvSubmit3 can be clicked in this state.
        contentView.findViewById<ButtonCustom>(ViewIds.tvSubmit).setOnClickListener {
            onFirstButtonClicked(it)
        }
        contentView.findViewById<TextViewCustom>(ViewIds.tvSubmit2).setOnClickListener {
            onSecondButtonClicked(it)
        }
        contentView.findViewById<ButtonCustom>(ViewIds.tvSubmit3).setOnClickListener {
            onThirdButtonClicked(it)
        }
    }

    interface WarningDialogListener {
        fun onConfirmed()
    }

    /**
     * showTimeUpState runs before dialog.show(), so the views are restyled before they first
     * appear.
     */
    fun show(clickListener: WarningDialogListener) {
        showTimeUpState()
        bindButtons()
        setClickListener(clickListener)
        dialog.show()
    }
    fun showTimeUpState() {
        contentView.findViewById<ButtonCustom>(ViewIds.tvSubmit).visibility = View.GONE
        contentView.findViewById<TextViewCustom>(ViewIds.tvSubmit2).visibility = View.GONE
        contentView.findViewById<ButtonCustom>(ViewIds.tvSubmit3).visibility = View.VISIBLE

        contentView.findViewById<ImageView>(ViewIds.imgIcon).setImageResource(R.drawable.ic_v2_alert)
        contentView.findViewById<TextViewCustom>(ViewIds.tvWarningTitle).text = dataManager.getDict("time_up")
        contentView.findViewById<ButtonCustom>(ViewIds.tvSubmit3).setButtonBackgroundColorHex(dataManager.primaryColor)
        contentView.findViewById<ButtonCustom>(ViewIds.tvSubmit3).text = dataManager.getDict("submit")
        contentView.findViewById<ButtonCustom>(ViewIds.tvSubmit3).setTextColor(Color.WHITE)

        // The message line is hidden, so the time-up state shows only the alert icon, the title
        // and the submit button.
        contentView.findViewById<TextViewCustom>(ViewIds.tvWarningMessage).visibility = View.GONE
    }

    init {
        dialog = Dialog(context)
        contentView = LayoutInflater.from(context).inflate(
            R.layout.dialog_warning_custom,
            null,
            false,
        )
        setupWindow()
    }
}
