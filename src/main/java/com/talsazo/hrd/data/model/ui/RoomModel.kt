/*
 * Bundles a room's message, receiver and sender payloads, boolean flags and timestamp strings into
 * one value object.
 */
package com.talsazo.hrd.data.model.ui

import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.receiver.ReceiverPayload

/**
 * Only datetimeRead is var, so changing it alters equals and hashCode.
 */
data class RoomModel(
    val message: MessagePayload?,
    val isOnline : Boolean = false,
    val messageGroupId : Int? = null,
    val type: Int,
    val receiver: ReceiverPayload?,
    val sender: ReceiverPayload?,
    var datetimeRead: String? = null,
    val datetimeClearHistory: String? = null,
    val datetimeLatestMessage: String? = null,
    val isPinned : Boolean = false,
    val isMuted : Boolean = false,
    val isSupported : Boolean = false
)
