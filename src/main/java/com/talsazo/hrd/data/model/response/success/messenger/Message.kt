package com.talsazo.hrd.data.model.response.success.messenger

import com.google.gson.annotations.SerializedName

data class Message(
    @SerializedName("grouping_by") val groupingBy: String? = null,
)
