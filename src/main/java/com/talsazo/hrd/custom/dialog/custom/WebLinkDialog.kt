/*
 * Asks the user for a web address and passes it to a LinkListener. The dialog and view are built
 * once in the constructor. Each show call fills the labels and colours, installs the input filter
 * and the submit handler, binds cancel and close, and then displays the dialog. Only a non-blank
 * submit reaches the listener; cancel and close just dismiss. Because the view is reused, text
 * typed in the URL field stays there if the same instance is shown again.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.graphics.Color
import android.view.Window
import android.view.WindowManager
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.kha.R

class WebLinkDialog (private val context: Context, private val mDataManager: DataManager, private val clickListener: LinkListener) {
    private val dialog = Dialog(context)
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_discussion_weblink_custom, null, false)

    init {
        setupWindow()
    }

    private fun onCancelClick(view: View) {
        dialog.dismiss()
    }

    private fun onCloseClick(view: View) {
        dialog.dismiss()
    }

    private fun onConfirmClick(view: View) {
        val urlInputView = this.view.findViewById<EditTextCustom>(ViewIds.etUrl)
        var urlText = urlInputView.text.toString().trim()

        if (!urlText.isNullOrEmpty()) {
            // If the user didn't include a scheme, automatically add "http://"
            if (!urlText.startsWith("http://") && !urlText.startsWith("https://")) {
                urlText = "http://$urlText"
            }

            // Pass the link to the listener
            clickListener.onLinkSubmitted(urlText, urlText)

            dialog.dismiss()
        }
    }

    /**
     * Returning "" drops an edit and returning null accepts it. The check applies to any edit
     * whose source ends at index 1 and starts with whitespace. So a single typed space is dropped
     * at any position, not only at the start, while a paste such as "a b" (end 3) and deletions
     * (end 0) get through.
     */
    class LeadingWhitespaceFilter : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Reject a single typed whitespace character
            if (end == 1 && source!![0].isWhitespace()) {
                return "" // Reject the input
            }
            return null // Allow other inputs
        }
    }

    fun setupWindow() {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // Transparent background
        dialog.setContentView(view)
        dialog.setCancelable(false)
    }

    fun bindClickListeners() {
        view.findViewById<TextViewCustom>(ViewIds.tvCancel).setOnClickListener(::onCancelClick)
        view.findViewById<ImageView>(ViewIds.ivClose).setOnClickListener(::onCloseClick)
    }

    fun populate() {
        view.findViewById<TextViewCustom>(ViewIds.tvTitle).text = mDataManager.getDict("Insert Link")
        view.findViewById<TextViewCustom>(ViewIds.tvSubmit).text = mDataManager.getDict("confirm")
        view.findViewById<TextViewCustom>(ViewIds.tvCancel).text = mDataManager.getDict("cancel")
        view.findViewById<TextViewCustom>(ViewIds.tvUrlLabel).text = "URL"

        view.findViewById<TextViewCustom>(ViewIds.tvSubmit).setBackgroundTintHex(mDataManager.getPrimaryColor())
        // Assigning filters replaces the field's whole filter array, so any filter declared in the
        // layout no longer applies.
        view.findViewById<EditTextCustom>(ViewIds.etUrl).filters = arrayOf<InputFilter>(
            WebLinkDialog.LeadingWhitespaceFilter()
        )

        view.findViewById<TextViewCustom>(ViewIds.tvSubmit).setOnClickListener(::onConfirmClick)
    }

    fun show(){
        populate()
        bindClickListeners()
        dialog.show()
    }

    interface LinkListener{
        fun onLinkSubmitted(detail: String, value: String)
    }
}
