package com.talsazo.hrd.data.model.ui

import com.google.gson.annotations.SerializedName

data class ForwardModel(
    @SerializedName("om_id") val omId: Int? = null,
    val name: String? = null,
    val content: Content? = null,
    @SerializedName("content_type") val contentType: String? = null,
    val type: Int? = null,
    @SerializedName("datetime_latest_message") val datetimeLatestMessage: String? = null,
    @SerializedName("message_group_id") val messageGroupId: Int? = null,
    val target: ReceiverPayload? = null,
    val owner: ReceiverPayload? = null,
    val image: Boolean? = null,
    val receiver: ReceiverPayload? = null,
    val sender: ReceiverPayload? = null,
    val isSend: Boolean? = null,
    val id: Int? = null,
    val collection: List<Any>? = null,
    val sticker: List<Any>? = null,
)
