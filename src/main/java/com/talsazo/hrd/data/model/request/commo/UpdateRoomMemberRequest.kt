/*
 * Gson request applying one method code to every listed target id in a message group; no field has
 * a default.
 */
package com.talsazo.hrd.data.model.request.commo

import com.google.gson.annotations.SerializedName

data class UpdateRoomMemberRequest(
    @SerializedName("message_group_id") val messageGroupId: Int?,
    @SerializedName("target_ids") val targetIds: List<Int>,
    @SerializedName("method") val method: Int
)
