/*
 * Forwards each delivered pinned-message list to the held chat fragment's handlePinMessage, so it
 * can be passed as a plain function.
 */
package com.talsazo.hrd.ui.commo.chat

import com.talsazo.hrd.data.model.ui.MessageModel

class PinnedMessagesHandler(private val receiver: ChatFragment) : (List<MessageModel>) -> Unit {
    fun onPinnedMessages(list: List<MessageModel>) {
        receiver.handlePinMessage(list)
    }

    override fun invoke(messages: List<MessageModel>) {
        onPinnedMessages(messages)
    }
}
