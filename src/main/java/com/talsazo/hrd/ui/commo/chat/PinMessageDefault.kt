/*
 * Passes its bound message to onMessageAction with the fixed arguments 1 and 1, ignoring the Unit
 * argument.
 */
package com.talsazo.hrd.ui.commo.chat

import com.talsazo.socket.model.message.MessagePayload

class PinMessageDefault(
    private val fragment: ChatFragment,
    private val message: MessagePayload,
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        fragment.onMessageAction.invoke(
            message,
            1,
            1
        )
    }
}
