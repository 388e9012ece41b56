package com.talsazo.hrd.data.model.response.commo

import com.google.gson.annotations.SerializedName
import com.talsazo.socket.model.receiver.ReceiverPayload

data class MessageTransactionResponse(
    val data: List<Any>? = null,
    @SerializedName("status_code") val statusCode: Int? = null,
    val owner: ReceiverPayload? = null,
)
