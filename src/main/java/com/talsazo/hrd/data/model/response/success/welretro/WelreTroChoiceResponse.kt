/*
 * Maps a JSON object with an optional id and name into a choice entry.
 */
package com.talsazo.hrd.data.model.response.success.welretro

import com.google.gson.annotations.SerializedName

data class WelreTroChoiceResponse(
    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("name")
    val name: String? = null
)
