package com.talsazo.hrd.data.model.response.success.learningplaylist

import com.google.gson.annotations.SerializedName

data class PlaylistAccount(
    val id: Int? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("middle_name") val middleName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    val image: String? = null,
    @SerializedName("map_not_null") val mapNotNull: String? = null,
    val none: String? = null,
    val all: String? = null,
    @SerializedName("or_null") val orNull: String? = null,
)
