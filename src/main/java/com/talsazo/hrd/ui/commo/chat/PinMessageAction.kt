/*
 * Passes its bound message to the fragment's onMessageAction with the fixed arguments 2 and 1.
 */
package com.talsazo.hrd.ui.commo.chat

import com.talsazo.socket.model.message.MessagePayload

class PinMessageAction(
    private val fragment: ChatFragment,
    private val message: MessagePayload,
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        fragment.onMessageAction.invoke(message, 2, 1)
    }
}
