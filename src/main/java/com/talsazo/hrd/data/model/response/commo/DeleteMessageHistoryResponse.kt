/*
 * Maps the delete_message_history string, an untyped data list and status_code from JSON through
 * SerializedName.
 */
package com.talsazo.hrd.data.model.response.commo

import com.google.gson.annotations.SerializedName

data class DeleteMessageHistoryResponse(
    @SerializedName("delete_message_history") val deleteMessageHistory: String? = null,
    val data: List<Any>? = null,
    @SerializedName("status_code") val statusCode: Int? = null,
)
