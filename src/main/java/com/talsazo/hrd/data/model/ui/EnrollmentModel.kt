package com.talsazo.hrd.data.model.ui

import com.google.gson.annotations.SerializedName

data class EnrollmentModel(
    val id: Int? = null,
    val name: String? = null,
    val title: String? = null,
    @SerializedName("cover_url") val coverUrl: String? = null,
    @SerializedName("content_provider_name") val contentProviderName: String? = null,
    @SerializedName("content_id") val contentId: Int? = null,
    @SerializedName("content_name") val contentName: String? = null,
    @SerializedName("content_provider") val contentProvider: String? = null,
    @SerializedName("content_type") val contentType: String? = null,
    @SerializedName("content_image") val contentImage: String? = null,
)
