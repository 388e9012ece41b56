/*
 * Maps JSON id, index and name; only index is a var, so it can change after parsing.
 */
package com.talsazo.hrd.data.model.response.success.welretro

import com.google.gson.annotations.SerializedName

data class WelreTroDuplicateFormResponse(
    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("index")
    var index: Int? = null,

    @SerializedName("name")
    val name: String? = null
)
