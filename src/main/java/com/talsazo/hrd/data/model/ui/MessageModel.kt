package com.talsazo.hrd.data.model.ui

import com.google.gson.annotations.SerializedName

data class MessageModel(
    val self: Organization? = null,
    val payload: Boolean? = null,
    val type: Int? = null,
    @SerializedName("message_type") val messageType: Int? = null,
    @SerializedName("pin_type") val pinType: Int? = null,
    @SerializedName("datetime_pin") val datetimePin: String? = null,
    val isSelf: Boolean? = null,
    val receiver: ReceiverPayload? = null,
    @SerializedName("member_count") val memberCount: Int? = null,
    @SerializedName("map_not_null") val mapNotNull: String? = null,
    val count: Int? = null,
)
