package com.talsazo.hrd.data.model.ui

import com.talsazo.socket.model.receiver.ReceiverPayload
import com.talsazo.hrd.data.model.response.commo.ExternalResponse
import com.talsazo.listener.OpenGraphResult
import com.talsazo.socket.model.message.MessageType

// Positional order is the one ChatViewModelImpl.sendMessageWithAttachments builds it with:
// (fid, MessageType.Link, text, open-graph results); ChatFragment reads fid, type and openGraphResult.
data class LinkChatModel(
    val fid: String? = null,
    val type: MessageType = MessageType.Link,
    val text: String? = null,
    val openGraphResult: List<OpenGraphResult> = emptyList(),
    val isSelf: Boolean? = null,
    val payload: ExternalResponse? = null,
    val receiver: ReceiverPayload? = null,
    val memberCount: Int? = null,
)
