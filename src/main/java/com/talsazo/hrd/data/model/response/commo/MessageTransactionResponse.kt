/*
 * Maps one message transaction from JSON, with snake_case keys renamed by SerializedName. Because
 * every property has a default, the generated no-argument constructor gives id an empty string and
 * payload an empty MessageTransactionPayloadResponse when their keys are missing; the rest stay
 * nullable.
 */
package com.talsazo.hrd.data.model.response.commo

import com.google.gson.annotations.SerializedName
import com.talsazo.socket.model.receiver.ReceiverPayload

data class MessageTransactionResponse(
    val id: String = "",
    @SerializedName("message_group_id") val messageGroupId: Int? = null,
    @SerializedName("ref_id") val refId: String? = null,
    @SerializedName("transaction_type") val transactionType: Int? = null,
    val payload: MessageTransactionPayloadResponse = MessageTransactionPayloadResponse(),
    @SerializedName("datetime_create") val datetimeCreate: String? = null,
    val data: List<Any>? = null,
    @SerializedName("status_code") val statusCode: Int? = null,
    val owner: ReceiverPayload? = null,
)
