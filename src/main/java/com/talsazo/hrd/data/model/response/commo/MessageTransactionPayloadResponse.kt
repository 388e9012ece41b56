package com.talsazo.hrd.data.model.response.commo

data class MessageTransactionPayloadResponse(
    val type: Int? = null,
    val emoji: String? = null,
    val account: Int? = null,
    val method: Int? = null,
)
