/*
 * Gson model of an inbound socket payload holding message payloads, an optional initial room and
 * the owner id.
 */
package com.talsazo.socket.model

import androidx.annotation.Keep
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.room.InitialRoom
import com.google.gson.annotations.SerializedName

/**
 * Gson can skip Kotlin constructors, so a missing key may leave non-null fields null.
 */
@Keep
data class SocketInboundPayload(
    @SerializedName("message_payloads") val messagePayloads: List<MessagePayload>,
    @SerializedName("initial_room") val initialRoom: InitialRoom? = null,
    @SerializedName("owner_id") val ownerId: Int
)
