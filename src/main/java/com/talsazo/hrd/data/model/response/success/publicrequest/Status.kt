package com.talsazo.hrd.data.model.response.success.publicrequest

import com.google.gson.annotations.SerializedName

data class Status(
    @SerializedName("map_response") val mapResponse: String? = null,
    val count_inquiry: Int? = null,
)
