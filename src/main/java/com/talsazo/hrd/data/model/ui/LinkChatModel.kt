package com.talsazo.hrd.data.model.ui

import com.talsazo.socket.model.receiver.ReceiverPayload
import com.talsazo.hrd.data.model.response.commo.ExternalResponse

data class LinkChatModel(
    val openGraphResult: List<Any> = emptyList(),
    val type: Int? = null,
    val isSelf: Boolean? = null,
    val payload: ExternalResponse? = null,
    val receiver: ReceiverPayload? = null,
    val memberCount: Int? = null,
    val fid: String? = null,
)
