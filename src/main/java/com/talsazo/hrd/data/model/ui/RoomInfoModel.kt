/*
 * Holds a room's identity, group type, read and clear-history times, sender and receiver payloads
 * and member details as one immutable value.
 */
package com.talsazo.hrd.data.model.ui

import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.receiver.ActionType
import com.talsazo.socket.model.receiver.ReceiverPayload

/**
 * The caller must pass messageGroupType and the four nullable fields before receiver, while every
 * later field has a default.
 */
data class RoomInfoModel (
    val id: String?,
    val actionType: ActionType?,
    val messageGroupId: Int?,
    val messageGroupType: MessageGroupType,
    val datetimeRead: String?,
    val receiver: ReceiverPayload? = null,
    val sender: ReceiverPayload? = null,
    val datetimeClearHistory: String? = null,
    val memberCount: Int? = null,
    val isSupported: Boolean = false,
    val supported: List<Int> = emptyList(),
    val latestMessageId: String? = null
)
