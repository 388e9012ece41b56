package com.talsazo.hrd.data.model.response.success.messenger

import com.google.gson.annotations.SerializedName

data class Message(
    @SerializedName("grouping_by") val groupingBy: String? = null,
    val is_owner: Boolean? = null,
    @SerializedName("auto_scroll") val autoScroll: String? = null,
    @SerializedName("date_header") var dateHeader: String? = null,
    @SerializedName("show_display") var showDisplay: String? = null,
    val account: Int? = null,
    val group: String? = null,
)
