package com.talsazo.hrd.data.model.ui

import com.google.gson.annotations.SerializedName

data class FileChatModel(
    @SerializedName("map_not_null") val mapNotNull: String? = null,
    val data: List<Any>? = null,
) {
    data class FileDescription(
        val id: Int? = null,
    )
}
