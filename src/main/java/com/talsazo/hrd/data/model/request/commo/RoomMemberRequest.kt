/*
 * Page-numbered Gson request for one message group; without arguments it asks for page 1, 24 per
 * page, type 1.
 */
package com.talsazo.hrd.data.model.request.commo

import com.google.gson.annotations.SerializedName

data class RoomMemberRequest(
    @SerializedName("message_group_id") val messageGroupId: Int? = null,
    @SerializedName("limit") val limit: Int = 24,
    @SerializedName("page") val page: Int = 1,
    @SerializedName("type") val type: Int = 1
)
