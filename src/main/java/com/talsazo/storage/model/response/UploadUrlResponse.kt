package com.talsazo.storage.model.response

import com.google.gson.annotations.SerializedName

data class UploadUrlResponse(
    val url: List<Any>? = null,
    val fields: List<Any>? = null,
    val id: Int? = null,
    val image: String? = null,
    val image_video_list: List<Any>? = null,
    @SerializedName("image_list") val imageList: List<Any>? = null,
    val data: Data? = null,
)
