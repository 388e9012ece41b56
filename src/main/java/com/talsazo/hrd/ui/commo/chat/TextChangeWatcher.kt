/*
 * Reacts to edits in the chat message field. Only afterTextChanged acts: it reads edtMessage from
 * the binding rather than its argument. It calls showTextInputMode when the text is empty and
 * updateInputBarState otherwise.
 */
package com.talsazo.hrd.ui.commo.chat

import android.text.Editable
import android.text.TextWatcher
import app.ui.binding.FragmentChatBinding

class TextChangeWatcher(private val binding: FragmentChatBinding, val fragment: ChatFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        if (binding.edtMessage.text.isNullOrEmpty()) fragment.showTextInputMode()
        else fragment.updateInputBarState()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
