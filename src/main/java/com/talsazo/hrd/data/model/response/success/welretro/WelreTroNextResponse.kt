/*
 * Maps a JSON object that carries only an optional id, which is null by default.
 */
package com.talsazo.hrd.data.model.response.success.welretro

import com.google.gson.annotations.SerializedName

data class WelreTroNextResponse(
    @SerializedName("id")
    val id: Int? = null,
)
