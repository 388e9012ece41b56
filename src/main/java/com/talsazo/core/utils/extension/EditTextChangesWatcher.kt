/*
 * Passes each text edit reported to this TextWatcher into a coroutine SendChannel, using only
 * onTextChanged and ignoring the other two callbacks.
 */
package com.talsazo.core.utils.extension

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.channels.SendChannel

internal class EditTextChangesWatcher(
    private val channel: SendChannel<CharSequence>
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No operation
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // trySend does not suspend, so the UI callback is never held up; its result is ignored, so
        // a value the channel refuses is not retried.
        channel.trySend(s)
    }

    override fun afterTextChanged(s: Editable?) {
        // No operation
    }
}
