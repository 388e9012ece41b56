/*
 * Gson model of a room entry that pairs a message group id with its latest message and its target
 * and owner receivers.
 */
package com.talsazo.socket.model.room

import com.talsazo.socket.model.BaseSocketModel
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.receiver.ReceiverPayload
import com.google.gson.annotations.SerializedName

data class RoomPayload (
        @field:SerializedName("message_group_id") val messageGroupId: Int?,
        @field:SerializedName("latest_message") val lastMessage: MessagePayload?,
        @field:SerializedName("target") val target: ReceiverPayload?,
        @field:SerializedName("owner") val owner: ReceiverPayload?) : BaseSocketModel<SessionPayload> {
    /**
     * The room counts as null when the id, target or owner is missing. A null lastMessage is still
     * accepted, so a room without latest_message passes.
     */
    override fun isNull(): Boolean = messageGroupId == null || target == null || owner == null
}
