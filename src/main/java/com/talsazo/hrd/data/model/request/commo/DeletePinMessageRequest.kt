/*
 * Extends the common chat-message field set with a group_id and a list of message ids as strings,
 * so one request can name several messages at once. SerializedName gives each annotated field its
 * snake_case JSON key.
 */
package com.talsazo.hrd.data.model.request.commo

import com.google.gson.annotations.SerializedName
import com.talsazo.socket.model.receiver.ActionType

/**
 * All fields default to null. messageIds holds several ids, while messageId holds a single one;
 * each is set independently of the other.
 */
data class DeletePinMessageRequest(
    @SerializedName("group_id") val groupId: Int? = null,
    @SerializedName("message_ids") val messageIds: List<String>? = null,
    @SerializedName("message_group_id") val messageGroupId: Int? = null,
    val datetime: String? = null,
    val scroll: String? = null,
    @SerializedName("message_id") val messageId: String? = null,
    val limit: Int? = null,
    val emoji: String? = null,
    val type: Int? = null,
    @SerializedName("pin_type") val pinType: Int? = null,
    val timestamp: String? = null,
    @SerializedName("message_group_type") val messageGroupType: Int? = null,
    @SerializedName("sender_id") val senderId: Int? = null,
    @SerializedName("receiver_id") val receiverId: Int? = null,
    @SerializedName("content_id") val contentId: Int? = null,
    @SerializedName("content_type") val contentType: String? = null,
    @SerializedName("coordinator_id") val coordinatorId: Int? = null,
    @SerializedName("action_type") val actionType: ActionType? = null,
    val search: String? = null,
)
