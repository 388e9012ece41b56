/*
 * Ignores its Unit argument and reports a Remove transaction for the held message to the view
 * model's actions, pairing unreadCount with the message's payload id, which may be null.
 */
package com.talsazo.hrd.ui.commo.chat

import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.socket.model.message.MessageTransaction
import com.talsazo.socket.model.message.MessageTransactionSocketPayload

class RemoveMessageAction(private val fragment: ChatFragment, private val message: MessageModel) :
    (Unit) -> Unit {

    override fun invoke(it: Unit) {
        fragment.chatViewModel.actions.onTransactionReceived(
            MessageTransactionSocketPayload(
                fragment.chatViewModel.unreadCount,
                message.payload?.id,
                MessageTransaction.TransactionType.Remove.value
            )
        )
    }
}
