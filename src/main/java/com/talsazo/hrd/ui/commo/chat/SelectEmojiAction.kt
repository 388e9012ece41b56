/*
 * Inserts the chosen emoji into the message field at the cursor. If text is selected, a backspace
 * keypress deletes it first; the new text is then built from the field's contents and cursor, and
 * written back in a posted task that also places the cursor just after the emoji.
 */
package com.talsazo.hrd.ui.commo.chat

import android.app.Instrumentation
import android.view.KeyEvent
import com.talsazo.hrd.data.model.ui.EmojiModel

class SelectEmojiAction(
    private val fragment: ChatFragment,
    private val emojiModel: EmojiModel
) {
    companion object {
        /**
         * The offset counts UTF-16 units, so an emoji made of a surrogate pair moves the cursor
         * two places.
         */
        private fun setTextAndCursor(fragment: ChatFragment, text: String, start: Int, emojiModel: EmojiModel) {

            fragment.binding.edtMessage.setText(text)

            //Move cursor to the end of the inserted emoji.
            fragment.binding.edtMessage.setSelection(start + (emojiModel.emoji?.length ?: 0))
        }
    }

    operator fun invoke() {
        val editView = fragment.binding.edtMessage

        if (editView.selectionStart != editView.selectionEnd) {
            editView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            editView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
        }

        //Current text of the message field.
        val assembledEmoji = editView.text.toString()

        val start = editView.selectionStart
        val end = editView.selectionEnd
        var text = assembledEmoji
        //Insert the emoji at the cursor position.
        text = if (start > 0 && end < text.length) {
            text.subSequence(0, start)
                .toString() + emojiModel.emoji + text.subSequence(
                start,
                text.length
            )
        } else if (start == 0) {
            emojiModel.emoji + text
        } else {
            text + emojiModel.emoji
        }
        fragment.binding.edtMessage.post {
            setTextAndCursor(fragment, text, start, emojiModel)
        }
    }
}
