package com.talsazo.hrd.data.model.ui.suggested

import com.google.gson.annotations.SerializedName

data class SuggestedModel(
    val id: Int? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    val name: String? = null,
    @SerializedName("name_event_class") val nameEventClass: Boolean? = null,
    @SerializedName("content_type") val contentType: String? = null,
    val code: String? = null,
)
