/*
 * Gson request body with a message id, datetime and emoji under snake_case keys; it asks for seven
 * entries when no limit is given.
 */
package com.talsazo.hrd.data.model.request.commo

import com.google.gson.annotations.SerializedName

data class FeelingListRequest(
    @SerializedName("message_id") val messageId: String? = null,
    @SerializedName("limit") val limit: Int = 7,
    @SerializedName("datetime") val datetime: String? = null,
    @SerializedName("emoji") val emoji: String? = null
)
