package com.talsazo.hrd.data.model.response.commo

import com.google.gson.annotations.SerializedName

/**
 * GET commo/message/shared: the latest shared messages of a room, by kind.
 */
data class SharedResponse(
    @SerializedName("media") val media: List<MessageResponse>? = null,
    @SerializedName("file") val file: List<MessageResponse>? = null,
    @SerializedName("link") val link: List<MessageResponse>? = null,
)
