package com.talsazo.hrd.data.model.ui

import com.talsazo.socket.model.receiver.ReceiverPayload
import com.talsazo.socket.model.message.MessagePayload

data class MessageModel(
    val self: String? = null,
    val payload: MessagePayload? = null,
    val type: Int? = null,
    val messageType: Int? = null,
    val pinType: Int? = null,
    val datetimePin: String? = null,
    val isSelf: Boolean = false,
    val receiver: ReceiverPayload? = null,
    val memberCount: Int? = null,
    val count: Int? = null,
    val mapNotNull: String? = null,
)
