/*
 * Maps a JSON form entry with an id, name, description and a nullable display flag; every field
 * defaults to null.
 */
package com.talsazo.hrd.data.model.response.success.welretro

import com.google.gson.annotations.SerializedName

data class WelreTroFormResponse(
    @SerializedName("desc")
    val desc: String? = null,

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("is_display")
    val isDisplay: Boolean? = null,

    @SerializedName("name")
    val name: String? = null
)
