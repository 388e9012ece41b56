/*
 * Carries a forward: an initial_room description of socket type InitialRoom, a list of socket
 * MessagePayload items under message_payload, and the common chat-message fields (ids, paging
 * values, pin type, search, ActionType). SerializedName sets the snake_case JSON key for each
 * annotated field.
 */
package com.talsazo.hrd.data.model.request.commo

import com.google.gson.annotations.SerializedName
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.receiver.ActionType

/**
 * initialRoom is typed as the socket model's InitialRoom, written out by its full name, not as the
 * nested InitialRoom declared below; all fields default to null.
 */
data class ForwardRequest(
    @SerializedName("initial_room") val initialRoom: com.talsazo.socket.model.room.InitialRoom? = null,
    @SerializedName("message_payload") val messagePayload: List<MessagePayload>? = null,
    @SerializedName("sender_id") val senderId: Int? = null,
    @SerializedName("message_id") val messageId: String? = null,
    val limit: Int? = null,
    val datetime: String? = null,
    val emoji: String? = null,
    @SerializedName("message_group_id") val messageGroupId: Int? = null,
    val scroll: String? = null,
    val type: Int? = null,
    @SerializedName("pin_type") val pinType: Int? = null,
    val timestamp: String? = null,
    @SerializedName("message_group_type") val messageGroupType: Int? = null,
    @SerializedName("receiver_id") val receiverId: Int? = null,
    @SerializedName("content_id") val contentId: Int? = null,
    @SerializedName("content_type") val contentType: String? = null,
    @SerializedName("coordinator_id") val coordinatorId: Int? = null,
    @SerializedName("action_type") val actionType: ActionType? = null,
    val search: String? = null,
) {
    /**
     * A separate nested type holding receiver ids of any type, a names string and a status number;
     * the initialRoom field above does not use this type.
     */
    data class InitialRoom(
        @SerializedName("receiver_id_list") val receiverIdList: List<Any>? = null,
        val names: String? = null,
        val status: Int? = null,
    )
}
