package com.talsazo.hrd.data.model.response.success.live

import com.google.gson.annotations.SerializedName

data class Question(
    val detail: String? = null,
    val duration: Int? = null,
    @SerializedName("last_or_null") val lastOrNull: String? = null,
    val code: String? = null,
)
