package com.talsazo.hrd.data.model.response.success.messenger

import com.google.gson.annotations.SerializedName

data class NewMessage(
    val account: Int? = null,
    val message: String? = null,
    @SerializedName("show_display") var showDisplay: String? = null,
)
