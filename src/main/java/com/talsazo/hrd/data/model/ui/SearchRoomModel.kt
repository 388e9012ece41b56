package com.talsazo.hrd.data.model.ui

import com.google.gson.annotations.SerializedName

data class SearchRoomModel(
    val person: List<Any>? = null,
    val group: List<Any>? = null,
    val enrollment: List<Any>? = null,
    val coordinator: List<Any>? = null,
    @SerializedName("message_group_id") val messageGroupId: Int? = null,
    val type: Int? = null,
)
