package com.talsazo.hrd.data.model.ui

import com.talsazo.socket.model.receiver.ReceiverPayload
import com.talsazo.hrd.data.model.response.success.material.Content

data class ForwardModel(
    val omId: Int? = null,
    val name: String? = null,
    val content: Content? = null,
    val contentType: String? = null,
    val type: Int? = null,
    val datetimeLatestMessage: String? = null,
    val messageGroupId: Int? = null,
    val target: ReceiverPayload? = null,
    val owner: ReceiverPayload? = null,
    val image: String? = null,
    val receiver: ReceiverPayload? = null,
    val sender: ReceiverPayload? = null,
    val isSend: Boolean? = null,
    val id: Int? = null,
    val collection: List<Any>? = null,
    val sticker: List<Any>? = null,
)
