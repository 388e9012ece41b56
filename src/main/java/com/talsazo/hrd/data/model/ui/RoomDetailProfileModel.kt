package com.talsazo.hrd.data.model.ui

import com.google.gson.annotations.SerializedName

data class RoomDetailProfileModel(
    val id: Int? = null,
    val name: String? = null,
    val position: Int? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("image_key") val imageKey: String? = null,
    val route: String? = null,
    @SerializedName("name_sub") val nameSub: String? = null,
    @SerializedName("chat_name") val chatName: String? = null,
    @SerializedName("chat_image") val chatImage: String? = null,
    @SerializedName("chat_image_url") val chatImageUrl: String? = null,
    val isOnline: Boolean? = null,
    val type: Int? = null,
    @SerializedName("content_type") val contentType: String? = null,
    @SerializedName("coordinator_name") val coordinatorName: String? = null,
    @SerializedName("coordinator_image") val coordinatorImage: String? = null,
    @SerializedName("coordinator_image_url") val coordinatorImageUrl: String? = null,
)
