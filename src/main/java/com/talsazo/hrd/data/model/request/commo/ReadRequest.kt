/*
 * Gson request body naming a message and a datetime; it asks for 24 entries unless the caller sets
 * a limit.
 */
package com.talsazo.hrd.data.model.request.commo

import com.google.gson.annotations.SerializedName

data class ReadRequest(
    @SerializedName("message_id") val messageId: String? = null,
    @SerializedName("limit") val limit: Int = 24,
    @SerializedName("datetime") val datetime: String? = null
)
