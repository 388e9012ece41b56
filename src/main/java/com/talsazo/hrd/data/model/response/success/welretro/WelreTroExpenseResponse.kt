/*
 * Maps a JSON key paired with an optional numeric value; both are nullable.
 */
package com.talsazo.hrd.data.model.response.success.welretro

import com.google.gson.annotations.SerializedName

data class WelreTroExpenseResponse(
    @SerializedName("key")
    val key: String? = null,

    @SerializedName("value")
    val value: Double? = null,
)
