package com.talsazo.hrd.data.model.ui

import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.message.MessageType

/**
 * One row of a chat room's message list. self tells whether the signed-in account sent the
 * message; a pinned row also carries pinType and datetimePin.
 */
data class MessageModel(
    var self: Boolean? = null,
    val messageType: MessageType? = null,
    var type: MessageType? = messageType,
    var payload: MessagePayload? = null,
    val pinType: Int? = null,
    val datetimePin: String? = null,
) {
    val isSelf: Boolean get() = self == true
}
