/*
 * Shows a fullscreen, non-cancellable confirmation for cancelling an enrollment, where Confirm
 * stays disabled until a reason is typed. The constructor sets up the window. showDialog fills in
 * the texts, attaches the watcher on the reason field and the three click handlers, stores the
 * listener and shows the dialog. Cancel and the close icon only dismiss the dialog. Confirm
 * dismisses it and passes the typed reason to OnConfirmListener.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.addTextChangedListener
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.kha.R
import java.util.Locale

class CancelReasonDialog(
    private val context: Context, mDataManager: DataManager, textMassage: String
) {
    val dataManager = mDataManager
    private val dialog: Dialog = Dialog(context, R.style.DialogFullscreen)
    private val view: View =
        LayoutInflater.from(context).inflate(R.layout.dialog_confirm_cancel_content, null, false)
    /**
     * Held until populateViews, which puts it between typographic quotes inside the
     * confirm_cancel_xx text.
     */
    private val message = textMassage

    /**
     * Assigned only in showDialog; handleConfirmClick reads it, and reading a lateinit property
     * before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var clickListener: OnConfirmListener

    init {
        // Window features must be requested before setContentView, so this runs once, at
        // construction.
        setupWindow()
    }

    fun setupWindow() {
        dialog.window!!.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setContentView(view)
        // Non-cancellable: back presses do nothing, so Cancel, Confirm and the close icon are the
        // only way out.
        dialog.setCancelable(false)
    }

    fun bindClickListeners() {
        view.findViewById<TextViewCustom>(ViewIds.tvCancel).setOnClickListener { handleCancelClick(it) }
        view.findViewById<TextViewCustom>(ViewIds.tvConfirm).setOnClickListener { handleConfirmClick(it) }
        view.findViewById<ImageView>(ViewIds.ivClose).setOnClickListener { handleCloseClick(it) }
    }

    fun populateViews() {
        // dialog.apply only scopes the block; every lookup goes through the inflated view.
        dialog.apply {
            view.findViewById<TextViewCustom>(ViewIds.tvHeader).text =
                dataManager.getDict("cancel_enroll")
            view.findViewById<TextViewCustom>(ViewIds.tvTitle).text = String.format("%s!", dataManager.getDict("warning"))
            // confirm_cancel_xx serves as a format string whose placeholder gets the message in
            // curly quotes. String.format inserts the Spanned from Html.fromHtml as its plain
            // text.
            view.findViewById<TextViewCustom>(ViewIds.tvDescription).text = java.lang.String.format(
                dataManager.getDict("confirm_cancel_xx"),
                Html.fromHtml("&ldquo; $message &rdquo;")
            )
            view.findViewById<TextViewCustom>(ViewIds.tvCancel).text = dataManager.getDict("cancel")
            view.findViewById<TextViewCustom>(ViewIds.tvConfirm).text = dataManager.getDict("confirm")
            view.findViewById<TextViewCustom>(ViewIds.tvReasonLabel).text =
                dataManager.getDict("please_specify_reason_below")
            // Red asterisk marking the reason as required
            val start = SpannableString("*")
            // The span covers the single asterisk, so only that character is colored red in the
            // appended label.
            start.setSpan(
                ForegroundColorSpan(Color.parseColor(dataManager.getRedColor())),
                0,
                start.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            view.findViewById<TextViewCustom>(ViewIds.tvReasonLabel).append(start)
            view.findViewById<TextViewCustom>(ViewIds.tvReason).text =
                String.format("%s", dataManager.getDict("please_specify_reason_below"))
            // Starts as "0/200" followed by the character_limit text, because the note field is
            // still empty.
            view.findViewById<TextViewCustom>(ViewIds.tvCharacterCount).text = String.format(
                "%d/%s %s",
                0,
                "200",
                dataManager.getDict("character_limit")
            )
            // Confirm starts disabled; only the watcher below enables it, once the note has at
            // least one character.
            view.findViewById<TextViewCustom>(ViewIds.tvConfirm).isEnabled = false
            var reasonText = dataManager.getDict("reason_for_cancel_content")
            // Lowercased so the word reads naturally inside the input_xx hint.
            reasonText = reasonText.lowercase(Locale.getDefault())
            view.findViewById<EditTextCustom>(ViewIds.edtNote)
                .setStrokeRes(2, R.color.gray, R.color.white, null)
            view.findViewById<EditTextCustom>(ViewIds.edtNote).hint = java.lang.String.format(
                dataManager.getDict("input_xx"), reasonText.lowercase(
                    Locale.getDefault()
                )
            )
            // Update the character count and enable confirm only while a reason is entered
            view.findViewById<EditTextCustom>(ViewIds.edtNote).addTextChangedListener {
                // Rewritten on every change. For example, typing "abc" shows "3/200" followed by
                // the limit text.
                view.findViewById<TextViewCustom>(ViewIds.tvCharacterCount).text = String.format(
                    "%d/%s %s",
                    it?.length,
                    "200",
                    dataManager.getDict("character_limit")
                )
                // Empty or null text disables Confirm again and tints it gray, so clearing the
                // field after typing blocks confirmation once more.
                if (it != null && it.isNotEmpty()) {
                    view.findViewById<TextViewCustom>(ViewIds.tvConfirm).isEnabled = true
                    view.findViewById<TextViewCustom>(ViewIds.tvConfirm).setBackgroundTintRes(R.color.red)
                } else {
                    view.findViewById<TextViewCustom>(ViewIds.tvConfirm).isEnabled = false
                    view.findViewById<TextViewCustom>(ViewIds.tvConfirm).setBackgroundTintRes(R.color.gray)
                }
            }
        }

    }


    /**
     * Cancel only closes the dialog; the listener is not told.
     */
    private fun handleCancelClick(view: View) {
        dialog.dismiss()
    }

    private fun handleConfirmClick(view: View) {
        dialog.dismiss()
        // this.view is needed because the parameter named view hides the dialog's content view;
        // the reason is read right after dismiss.
        clickListener.onCancelReasonConfirmed(this.view.findViewById<EditTextCustom>(ViewIds.edtNote).text.toString())
    }

    private fun handleCloseClick(view: View) {
        dialog.dismiss()
    }

    interface OnConfirmListener {
        fun onCancelReasonConfirmed(reason: String)
    }

    /**
     * The order matters: views and handlers are bound before show, and clickListener is stored
     * before any click can reach handleConfirmClick.
     */
    fun showDialog(clickListener: OnConfirmListener) {
        populateViews()
        bindClickListeners()
        this.clickListener = clickListener
        dialog.show()
    }

    companion object {
    }
}
