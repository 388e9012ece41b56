/*
 * Holds the payload inside a message transaction: type and method as Int, an emoji string, and an
 * account as a ReceiverPayload.
 */
package com.talsazo.hrd.data.model.response.commo

import com.talsazo.socket.model.receiver.ReceiverPayload

data class MessageTransactionPayloadResponse(
    val type: Int? = null,
    val emoji: String? = null,
    val account: ReceiverPayload? = null,
    val method: Int? = null,
)
