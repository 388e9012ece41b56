/*
 * Shows a full-screen, untitled confirmation dialog that cannot be cancelled. Its message and
 * button labels come from DataManager dictionary lookups, chosen by an integer type. show(type,
 * listener) is the normal entry point: bindContent fills the texts, bindButtons wires both buttons
 * to that same type, and the listener is stored before the dialog appears. Either button dismisses
 * the dialog first and then reports to the listener: the cancel button calls onOkClicked and the
 * OK button calls onConfirmType(type).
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
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R

class ConfirmDialog3(
    private val context: Context,
    private val mDataManager: DataManager,
    private val textMassage: String
) {
    /**
     * The window is set up once in init, so every later call works on this same Dialog and
     * inflated view.
     */
    private val dialog: Dialog = Dialog(context)
    private val view: View = LayoutInflater.from(context)
        .inflate(R.layout.dialog_confirm_custom_with_icon, null, false)
    /**
     * This must be assigned before either button is clicked, or reading it throws
     * UninitializedPropertyAccessException; show() guarantees this by storing it before
     * dialog.show().
     */
    private lateinit var clickListener: ConfirmClickListener

    init {
        setupWindow()
    }

    companion object Defaults

    fun getDialog(): Dialog {
        return dialog
    }

    fun setClickListener(clickListener: ConfirmClickListener) {
        this.clickListener = clickListener
    }

    interface ConfirmClickListener {
        fun onConfirmType(type: Int)
        fun onOkClicked()
    }

    /**
     * requestFeature must run before setContentView, because Android throws once content has been
     * added. This is why the window setup is done only from init, in this order.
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


    /**
     * This is attached to the btnCancel button, yet it reports onOkClicked. The clicked view
     * argument is not used.
     */
    private fun onOkClick(view: View) {
        dialog.dismiss()
        clickListener.onOkClicked()
    }

    /**
     * The type is captured in the OK listener, so the listener receives the same type that
     * bindContent used. Calling this again replaces both listeners.
     */
    fun bindButtons(type: Int) {
        view.findViewById<RelativeLayout>(ViewIds.btnCancel).setOnClickListener { v -> onOkClick(v) }
        view.findViewById<RelativeLayout>(ViewIds.btnOk).setOnThrottledClickListener {
            dialog.dismiss()
            clickListener.onConfirmType(type)
        }
    }


    /**
     * Each bind first resets the OK and cancel labels and hides the sub-message, so text from an
     * earlier type never leaks into a new one. Types 2 and 6 keep the "ok" label. A type outside 1
     * to 10 only gets these defaults and keeps its previous tvMessage. For example, type 1 with
     * textMassage "A" puts "A" into the confirm_enroll_xx dictionary string through String.format.
     */
    fun bindContent(type: Int) {
        view.findViewById<TextViewCustom>(ViewIds.tvOk).text = mDataManager.getDict("ok")
        view.findViewById<TextViewCustom>(ViewIds.tvCancel).text = mDataManager.getDict("cancel")
        view.findViewById<TextViewCustom>(ViewIds.tvSubMessage).visibility = View.GONE
        when (type) {
            2 -> view.findViewById<TextViewCustom>(ViewIds.tvMessage).text =
                String.format(mDataManager.getDict("confirm_cancel_xx"), textMassage)

            1 -> {
                view.findViewById<TextViewCustom>(ViewIds.tvOk).text = mDataManager.getDict("confirm")
                view.findViewById<TextViewCustom>(ViewIds.tvMessage).text =
                    String.format(mDataManager.getDict("confirm_enroll_xx"), textMassage)
            }

            3 -> {
                view.findViewById<TextViewCustom>(ViewIds.tvOk).text = mDataManager.getDict("confirm")
                view.findViewById<TextViewCustom>(ViewIds.tvMessage).text =
                    mDataManager.getDict("you_will_not_edit_after_confirm")
            }

            4 -> {
                view.findViewById<TextViewCustom>(ViewIds.tvOk).text = mDataManager.getDict("clear_all")
                view.findViewById<TextViewCustom>(ViewIds.tvMessage).text = mDataManager.getDict("confirm_clear_all")
            }

            5 -> {
                view.findViewById<TextViewCustom>(ViewIds.tvOk).text = mDataManager.getDict("confirm")
                view.findViewById<TextViewCustom>(ViewIds.tvMessage).text =
                    mDataManager.getDict("confirm_cancel_request")
            }

            6 -> {
                view.findViewById<TextViewCustom>(ViewIds.tvMessage).text =
                    mDataManager.getDict("confirm_submit_request_form")
            }

            7 -> {
                view.findViewById<TextViewCustom>(ViewIds.tvOk).text = mDataManager.getDict("ok")
                view.findViewById<TextViewCustom>(ViewIds.tvMessage).text = mDataManager.getDict("leave_form_warning")
            }

            8 -> {
                view.findViewById<TextViewCustom>(ViewIds.tvOk).text = mDataManager.getDict("confirm")
                view.findViewById<TextViewCustom>(ViewIds.tvMessage).text = mDataManager.getDict("warning")
                // tvSubMessage is hidden at the start of each bind, so only types 8, 9 and 10
                // show it.
                view.findViewById<TextViewCustom>(ViewIds.tvSubMessage).visibility = View.VISIBLE
                view.findViewById<TextViewCustom>(ViewIds.tvSubMessage).text =
                    mDataManager.getDict("confirm_cancel_request")
            }

            9 -> {
                view.findViewById<TextViewCustom>(ViewIds.tvOk).text = mDataManager.getDict("confirm")
                view.findViewById<TextViewCustom>(ViewIds.tvMessage).text = mDataManager.getDict("warning")
                view.findViewById<TextViewCustom>(ViewIds.tvSubMessage).visibility = View.VISIBLE
                view.findViewById<TextViewCustom>(ViewIds.tvSubMessage).text =
                    mDataManager.getDict("confirm_submit_material")
            }
            10 -> {
                view.findViewById<TextViewCustom>(ViewIds.tvOk).text = mDataManager.getDict("confirm")
                view.findViewById<TextViewCustom>(ViewIds.tvMessage).text = mDataManager.getDict("warning")
                view.findViewById<TextViewCustom>(ViewIds.tvSubMessage).visibility = View.VISIBLE
                view.findViewById<TextViewCustom>(ViewIds.tvSubMessage).text =
                    mDataManager.getDict("warning_confirm_reupload")
            }
        }
        // Colours are applied after the when block, so every type gets a gray cancel label and an
        // OK label in the primary colour.
        setTextColorRes(view.findViewById(ViewIds.tvCancel), R.color.gray)
        setTextColorHex(view.findViewById(ViewIds.tvOk), mDataManager.getPrimaryColor())
    }

    /**
     * Content and buttons are bound before the listener is set, and all of this happens before the
     * dialog is shown, so no click can arrive while the listener is still uninitialised.
     */
    fun show(type: Int, clickListener: ConfirmClickListener) {
        bindContent(type)
        bindButtons(type)
        setClickListener(clickListener)
        dialog.show()

    }
}
