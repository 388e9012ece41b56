package com.talsazo.storage.model.response

import com.google.gson.annotations.SerializedName
import com.talsazo.hrd.data.model.response.home5.AllFeedItem

data class UploadUrlResponse(
    val url: String = "",
    val fields: List<Any>? = null,
    val id: Int? = null,
    val image: String? = null,
    val image_video_list: List<Any>? = null,
    @SerializedName("image_list") val imageList: List<Any>? = null,
    val data: List<AllFeedItem>? = null,
)
