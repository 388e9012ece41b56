package com.talsazo.hrd.data.model.response.success.learningplaylist

import com.google.gson.annotations.SerializedName
import com.talsazo.hrd.data.model.response.success.material.Content

data class PlaylistRequest(
    val content: Content? = null,
    val status: Int? = null,
    @SerializedName("or_null") val orNull: String? = null,
    val id: Int = 0,
)
