/*
 * Models the outbound read notice for a message group. isNull reports true when the group id or
 * read payload is missing. latestReadMessageId is not checked.
 */
package com.talsazo.socket.model.message

import com.talsazo.socket.model.BaseSocketModel
import com.google.gson.annotations.SerializedName

data class ReadOutboundPayload(
        @SerializedName("latest_read_message_id")
        val latestReadMessageId: String? = null,
        @SerializedName("message_group_id")
        val messageGroupId: Int?,
        @SerializedName("read_payload")
        val readPayload: ReadPayload?
) : BaseSocketModel<ReadOutboundPayload> {
    override fun isNull(): Boolean {
        return messageGroupId == null || readPayload == null
    }
}
