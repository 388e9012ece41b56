/*
 * Gson model of a socket message transaction, with its JSON keys fixed by the SerializedName
 * annotations. The payload key nests a MessageTransactionPayload, and isNull judges the whole
 * record by its group id.
 */
package com.talsazo.socket.model.message

import com.talsazo.socket.model.BaseSocketModel
import com.talsazo.socket.model.receiver.ReceiverPayload
import com.talsazo.socket.model.room.MessageGroupPayload
import com.google.gson.annotations.SerializedName

data class MessageTransaction(
    @SerializedName("id")
    val id: String,
    @SerializedName("message_group_id")
    val messageGroupId: Int? = null,
    @SerializedName("ref_id")
    val refId: String? = null,
    @SerializedName("om_id")
    val omId: Int? = null,
    @SerializedName("transaction_type")
    val transactionType: Int? = null,
    @SerializedName("payload")
    val messageTransaction: MessageTransactionPayload? = null,
    @SerializedName("datetime_create")
    val datetimeCreate: String? = null,
    @SerializedName("message_timestamp")
    val messageTimestamp: String? = null,
    @SerializedName("owner")
    var owner: ReceiverPayload? = null
) : BaseSocketModel<MessageGroupPayload> {

    /**
     * Lists the known transactionType codes; transactionType itself stays a raw Int, so unlisted
     * codes pass through deserialization unchanged.
     */
    enum class TransactionType(val value: Int) {
        Feeling(1),
        UnSend(-1),
        Remove(-2)
    }

    /**
     * True when message_group_id was absent or null in the JSON, whatever the other fields hold.
     */
    override fun isNull(): Boolean {
        return messageGroupId == null
    }
}
