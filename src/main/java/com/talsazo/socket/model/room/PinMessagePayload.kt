/*
 * Gson model binding message_group_id, message_id, owner_id, pin_type and method. Unlike its
 * sibling payloads, it has no isNull check.
 */
package com.talsazo.socket.model.room

import com.google.gson.annotations.SerializedName

data class PinMessagePayload(
    @field:SerializedName("message_group_id")
    val messageGroupId: Int?,
    @field:SerializedName("message_id")
    val messageId: String?,
    @field:SerializedName("owner_id")
    val ownerId: Int,
    @field:SerializedName("pin_type")
    val pinType: Int?,
    @field:SerializedName("method")
    val method: Int
)
