/*
 * Gson model of a popup reply: an enable flag, untyped data items and a status code.
 */
package com.talsazo.hrd.data.model.response.commo

import com.google.gson.annotations.SerializedName

data class PopupResponse(
    @SerializedName("is_enabled") val isEnabled: Boolean? = null,
    val data: List<Any>? = null,
    @SerializedName("status_code") val statusCode: Int? = null,
)
