/*
 * Forwards its bound message to the fragment's onMessageClick callback, ignoring the Unit
 * argument.
 */
package com.talsazo.hrd.ui.commo.chat

import com.talsazo.socket.model.message.MessagePayload

class MessageCallbackAction(
    private val fragment: ChatFragment,
    private val message: MessagePayload,
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        fragment.onMessageClick.invoke(message)
    }
}
