/*
 * Looks up its message id through findMessage. If a result exists, it passes that result's payload
 * and pinType to onMessageAction with -1; a null lookup does nothing.
 */
package com.talsazo.hrd.ui.commo.chat

import com.talsazo.socket.model.message.MessagePayload

class UnpinMessageAction(
    private val fragment: ChatFragment,
    private val message: MessagePayload,
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        val pin = fragment.chatViewModel.getActions().findMessage(message.id)
        pin?.let {
            fragment.onMessageAction
                .invoke(it.payload, it.pinType, -1)
        }
    }
}
