package com.talsazo.hrd.data.model.ui

import com.talsazo.socket.model.receiver.ReceiverPayload

data class SharedModel(
    val media: List<Any>? = null,
    val file: List<Any>? = null,
    val link: String? = null,
    val receiver: ReceiverPayload? = null,
    val messageGroupType: Int? = null,
    val sender: ReceiverPayload? = null,
)
