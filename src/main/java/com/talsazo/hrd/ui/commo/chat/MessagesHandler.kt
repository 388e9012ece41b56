/*
 * Turns a list of messages, delivered as a function call, into a call to updateMessageList on the
 * held chat fragment.
 */
package com.talsazo.hrd.ui.commo.chat

import com.talsazo.hrd.data.model.ui.MessageModel

class MessagesHandler(private val receiver: ChatFragment) : (List<MessageModel>) -> Unit {
    fun onMessages(list: List<MessageModel>) {
        receiver.updateMessageList(list)
    }

    override fun invoke(messages: List<MessageModel>) {
        onMessages(messages)
    }
}
