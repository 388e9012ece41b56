/*
 * Collects a note before approving or rejecting a request, using a plain Dialog around the
 * dialog_note_custom layout. Window setup runs once on construction. show then sets the labels for
 * the given status, attaches a live character counter, wires the buttons, stores the listener and
 * displays the dialog. On confirm the note is read: a reject with an empty note shakes the note
 * area and keeps the dialog open, and otherwise the listener receives the status, request id and
 * note before the dialog closes. Cancel only closes it.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.kha.R
import app.theme.ContentTypeGroups
import app.dictionary.Dictionary
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NoteDialog(private val context: Context) : KoinComponent {

    private val dialog = Dialog(context)
    val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_note_custom, null, false)
    /**
     * Assigned in show before the dialog appears, so the buttons that read it cannot be tapped any
     * earlier.
     */
    private lateinit var clickListener: NoteListener

    private val dictionary: Dictionary by inject()

    init {
        setupWindow()
    }

    fun setupWindow() {
        // Android requires window features to be requested before setContentView, which is why
        // this call comes first.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        dialog.setCancelable(true)
    }

    fun bindContent(status: Int, contentCode: String) {
        view.findViewById<TextViewCustom>(ViewIds.tvNoteLabel).text = dictionary.get("note")
        // Only APPROVE and REJECT change the action and message texts; any other status leaves
        // them as the layout defines them.
        when(status) {
            Companion.APPROVE -> {
                view.findViewById<TextViewCustom>(ViewIds.tvAction).text = dictionary.get("approve")
                // Codes in ContentTypeGroups.codes are worded as a learning request, and all other
                // codes as a registrant.
                if(contentCode in ContentTypeGroups.codes) {
                    view.findViewById<TextViewCustom>(ViewIds.tvMessage).text = String.format(dictionary.get("confirm_approve_xx"), dictionary.get("learning_request"))
                } else {
                    view.findViewById<TextViewCustom>(ViewIds.tvMessage).text = String.format(dictionary.get("confirm_approve_xx"), dictionary.get("registrant"))
                }
            }
            Companion.REJECT -> {
                view.findViewById<TextViewCustom>(ViewIds.tvAction).text = dictionary.get("reject")
                // The required marker is shown only for rejection, which matches the empty-note
                // check in onConfirmClick.
                view.findViewById<TextViewCustom>(ViewIds.tvRequired).visibility = View.VISIBLE

                if(contentCode in ContentTypeGroups.codes) {
                    view.findViewById<TextViewCustom>(ViewIds.tvMessage).text = String.format(dictionary.get("confirm_reject_xx"), dictionary.get("learning_request"))
                } else {
                    // Rejecting content outside the group shows no message at all.
                    view.findViewById<TextViewCustom>(ViewIds.tvMessage).visibility = View.GONE
                }
            }
        }
        view.findViewById<TextViewCustom>(ViewIds.tvCancel).text = dictionary.get("cancel")
        view.findViewById<TextViewCustom>(ViewIds.tvConfirm).text = dictionary.get("confirm")
        // The counter starts at 0/200 followed by the character_limit label and is rewritten on
        // every edit.
        view.findViewById<TextViewCustom>(ViewIds.tvCharacterCount).text = String.format("%d/%d %s", 0, CHARACTER_LIMIT, dictionary.get("character_limit"))
    }

    private fun onConfirmClick(status: Int, requestId: Int) {
        val note = view.findViewById<EditTextCustom>(ViewIds.etNote).text.toString()

        // a note is required when rejecting
        if(note.isEmpty() && status == REJECT) {
            val shake = AnimationUtils.loadAnimation(view.context, R.anim.shake)
            view.findViewById<LinearLayout>(ViewIds.layoutNote).startAnimation(shake)
            return
        }
        clickListener.onNoteSubmitted(status, requestId, note)
        dialog.dismiss()
    }

    private fun onCancelClick() {
        dialog.dismiss()
    }

    private fun addTextWatcher() {
        view.findViewById<EditTextCustom>(ViewIds.etNote).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The count is the current text length, so 37 typed characters read 37/200.
                view.findViewById<TextViewCustom>(ViewIds.tvCharacterCount).text = String.format("%d/%d %s", s.length, CHARACTER_LIMIT, dictionary.get("character_limit"))
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    fun setClickListener(clickListener: NoteListener) {
        this.clickListener = clickListener
    }

    fun bindButtons(status: Int, requestId: Int) {
        view.findViewById<RelativeLayout>(ViewIds.btnConfirm).setOnClickListener {
            onConfirmClick(status, requestId)
        }
        view.findViewById<RelativeLayout>(ViewIds.btnCancel).setOnClickListener {
            onCancelClick()
        }
    }

    fun show(status: Int, requestId: Int, contentCode: String, clickListener: NoteListener) {
        bindContent(status, contentCode)
        addTextWatcher()
        bindButtons(status, requestId)
        setClickListener(clickListener)
        dialog.show()
    }

    companion object {
        const val APPROVE = 0
        const val REJECT = 1
        const val CHARACTER_LIMIT = 200
    }

    interface NoteListener {
        fun onNoteSubmitted(status: Int, requestId: Int, note: String)
    }
}
