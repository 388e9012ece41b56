/*
 * Shows a full-screen, non-cancelable confirmation dialog whose title and OK label come from
 * dictionary entries chosen by an integer option code. The constructor inflates the layout and
 * sets up the window once. Each show() call binds texts for the option, wires the cancel and OK
 * areas, stores the listener and then displays the dialog. Either button dismisses the dialog
 * before it reports to the listener. The same instance can be shown again with another option,
 * which rebinds both the texts and the click handlers.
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

/**
 * Only options 1 and 2 read message, as the format argument for their dictionary patterns.
 */
class ConfirmDialog2(
    private val context: Context,
    private val dataManager: DataManager,
    private val message: String = ""
) {
    private val dialog = Dialog(context)
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_custom, null, false)
    /**
     * show() assigns this before dialog.show(), so it is set by the time either button can be
     * tapped.
     */
    private lateinit var clickListener: ConfirmListener

    companion object {

    }

    init {
        setupWindow()
    }

    private fun onCancelClicked(view: View) {
        dialog.dismiss()
        clickListener.onOptionCancel()
    }

    private fun onOptionClicked(option: Int, view: View) {
        dialog.dismiss()
        clickListener.onOption(option)
    }

    fun dismissIfShowing() {
        if (dialog.isShowing)
            dialog.dismiss()
    }

    fun setClickListener(clickListener: ConfirmListener) {
        this.clickListener = clickListener
    }

    /**
     * Runs once from init. requestFeature has to come before setContentView. The transparent
     * background replaces the default window background. Because setCancelable(false) blocks the
     * back key, only the two buttons can close the dialog.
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

    fun bindClickListeners(option: Int) {
        // The cancel area reports through onOptionCancel(). The OK area reports through onOption()
        // with the same option that show() received.
        view.findViewById<RelativeLayout>(ViewIds.layoutCancel).setOnClickListener {
            onCancelClicked(it)
        }

        view.findViewById<RelativeLayout>(ViewIds.layoutOk).setOnClickListener {
            onOptionClicked(option, it)
        }
    }

    /**
     * OK and Cancel are first reset to their generic labels, so a reused instance does not keep an
     * OK label from an earlier option; each branch then overrides the title and maybe OK. For
     * example, option 2 keeps OK as the "ok" entry and builds the title from the
     * "confirm_cancel_xx" pattern with message as its argument. An option outside 1..7 sets no
     * title, so the title keeps whatever the layout or an earlier show() left.
     */
    fun bindTexts(option: Int) {
        view.findViewById<TextViewCustom>(ViewIds.tvOk).text = dataManager.getDict("ok")
        view.findViewById<TextViewCustom>(ViewIds.tvCancel).text = dataManager.getDict("cancel")

        // The message and the OK label depend on the requested option
        when (option) {
            1 -> {
                view.findViewById<TextViewCustom>(ViewIds.tvOk).text = dataManager.getDict("confirm")
                view.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                    String.format(dataManager.getDict("confirm_enroll_xx"), message)
            }

            2 -> {
                view.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                    String.format(dataManager.getDict("confirm_cancel_xx"), message)
            }

            3 -> {
                view.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                    dataManager.getDict("you_will_not_edit_after_confirm")
                view.findViewById<TextViewCustom>(ViewIds.tvOk).text = dataManager.getDict("confirm")
            }

            4 -> {
                view.findViewById<TextViewCustom>(ViewIds.tvTitle).text = dataManager.getDict("confirm_clear_all")
                view.findViewById<TextViewCustom>(ViewIds.tvOk).text = dataManager.getDict("clear_all")
            }

            5 -> {
                view.findViewById<TextViewCustom>(ViewIds.tvTitle).text = dataManager.getDict("confirm_cancel_request")
                view.findViewById<TextViewCustom>(ViewIds.tvOk).text = dataManager.getDict("confirm")
            }

            6 -> {
                view.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                    dataManager.getDict("confirm_submit_request_form")
            }

            7 -> {
                view.findViewById<TextViewCustom>(ViewIds.tvTitle).text = dataManager.getDict("leave_form_warning")
                view.findViewById<TextViewCustom>(ViewIds.tvOk).text = dataManager.getDict("ok")
            }
        }
        // Whatever the option, Cancel is gray and OK takes the primary colour from dataManager.
        view.findViewById<TextViewCustom>(ViewIds.tvCancel).setTextColorRes(R.color.gray)
        view.findViewById<TextViewCustom>(ViewIds.tvOk).setTextColorHex(dataManager.getPrimaryColor())
    }

    /**
     * Everything is bound before dialog.show(), so the dialog first appears with the option's
     * texts and the listener is already in place before any tap.
     */
    fun show(option: Int, clickListener: ConfirmListener) {
        bindTexts(option)
        bindClickListeners(option)
        setClickListener(clickListener)
        dialog.show()
    }

    interface ConfirmListener {
        fun onOption(option: Int)
        /**
         * The body is empty by default, so an implementer only needs onOption() when cancelling
         * needs no reaction.
         */
        fun onOptionCancel() {}
    }
}
