package com.talsazo.hrd.data.model.request

import com.google.gson.annotations.SerializedName

data class PathwayRequest(
    val map: String? = null,
    @SerializedName("page_size") val pageSize: Int = 0,
    @SerializedName("to_params") val toParams: List<Any>? = null,
)
