/*
 * Informative item; Gson fills isDisplay from the JSON key is_display, and the other fields match
 * their keys.
 */
package com.talsazo.hrd.data.model.response.success.home

import com.google.gson.annotations.SerializedName

data class Informative(
    val id: Int? = null,
    val title: String? = null,
    val type: Int? = null,
    @SerializedName("is_display") val isDisplay: Boolean? = null,
    val description: String? = null,
)
