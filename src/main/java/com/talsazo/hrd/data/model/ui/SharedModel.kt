package com.talsazo.hrd.data.model.ui

import com.google.gson.annotations.SerializedName

data class SharedModel(
    val media: List<Any>? = null,
    val file: List<Any>? = null,
    val link: List<Any>? = null,
    val receiver: ReceiverPayload? = null,
    @SerializedName("message_group_type") val messageGroupType: Int? = null,
    val sender: ReceiverPayload? = null,
)
