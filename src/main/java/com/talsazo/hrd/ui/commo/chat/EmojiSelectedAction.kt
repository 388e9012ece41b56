/*
 * Forwards a picked transaction to the fragment's onFeelingSelected with the held message's
 * payload, but only when the transaction carries an emoji.
 */
package com.talsazo.hrd.ui.commo.chat

import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.socket.model.message.MessageTransactionPayload

class EmojiSelectedAction(private val fragment: ChatFragment, private val message: MessageModel?) :
    (MessageTransactionPayload) -> Unit {
    override fun invoke(it: MessageTransactionPayload) {
        val emoji = it.emoji
        if (emoji != null) {
            fragment.onFeelingSelected.invoke(message?.payload, emoji)
        }
    }
}
