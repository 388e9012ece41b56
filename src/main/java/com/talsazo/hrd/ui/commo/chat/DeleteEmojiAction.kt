package com.talsazo.hrd.ui.commo.chat

import android.view.KeyEvent

class DeleteEmojiAction(private val fragment: ChatFragment) {

    operator fun invoke() {
        // Sends a Delete keypress to the message field, as if the user pressed backspace.
        val editView = fragment.binding.edtMessage
        editView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        editView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
    }
}
