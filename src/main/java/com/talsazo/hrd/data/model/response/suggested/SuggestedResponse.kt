package com.talsazo.hrd.data.model.response.suggested

import com.google.gson.annotations.SerializedName

/**
 * A content suggested for a competency (grow/suggested): what the suggestion list shows and what
 * opening it needs (content type code and content id).
 */
data class SuggestedResponse(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("name_event_class") val nameEventClass: String? = null,
    @SerializedName("content_type") val contentType: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("content_id") val contentId: Int? = null,
)
