package com.talsazo.hrd.data.model.ui.welretro

import com.google.gson.annotations.SerializedName

data class WelreTroImageModel(
    val id: Int? = null,
    @SerializedName("image_click_url") val imageClickUrl: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
)
