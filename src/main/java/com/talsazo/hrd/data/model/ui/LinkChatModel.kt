package com.talsazo.hrd.data.model.ui

import com.google.gson.annotations.SerializedName

data class LinkChatModel(
    @SerializedName("open_graph_result") val openGraphResult: List<Any>? = null,
    val type: Int? = null,
    val isSelf: Boolean? = null,
    val payload: ExternalResponse? = null,
    val receiver: ReceiverPayload? = null,
    @SerializedName("member_count") val memberCount: Int? = null,
)
