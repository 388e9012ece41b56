/*
 * Gson model for a list of message payloads. isNull is true only when message_payloads is missing
 * or null; an empty list counts as present.
 */
package com.talsazo.socket.model.room

import com.talsazo.socket.model.BaseSocketModel
import com.talsazo.socket.model.message.MessagePayload
import com.google.gson.annotations.SerializedName

data class MessageGroupPayload(
        @field:SerializedName("message_payloads")
        val messagePayloads: List<MessagePayload>?) : BaseSocketModel<MessageGroupPayload> {
    override fun isNull(): Boolean = messagePayloads == null
}
