/*
 * Maps a JSON object that carries only an optional name.
 */
package com.talsazo.hrd.data.model.response.success.welretro

import com.google.gson.annotations.SerializedName

data class WelreTroLocationResponse(
    @SerializedName("name")
    val name: String? = null
)
