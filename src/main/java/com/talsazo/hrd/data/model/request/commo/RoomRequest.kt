/*
 * Gson request for a list filtered by timestamp, optional group type and search text, with 24
 * entries unless a limit is passed.
 */
package com.talsazo.hrd.data.model.request.commo

import com.google.gson.annotations.SerializedName

data class RoomRequest(
    @SerializedName("timestamp") val timestamp: String? = null,
    @SerializedName("limit") val limit: Int = 24,
    @SerializedName("message_group_type") val messageGroupType: Int? = null,
    @SerializedName("search") val search: String? = null
)
