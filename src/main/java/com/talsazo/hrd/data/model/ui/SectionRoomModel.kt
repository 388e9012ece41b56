package com.talsazo.hrd.data.model.ui

import com.google.gson.annotations.SerializedName

data class SectionRoomModel(
    val header: String? = null,
    @SerializedName("room_model") val roomModel: String? = null,
    val highlight: String? = null,
)
