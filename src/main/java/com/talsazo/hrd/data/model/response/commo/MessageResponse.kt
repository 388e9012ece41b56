/*
 * Gson-mapped message from the server, carrying ids, type and status codes, creation time, owner,
 * pin flag, reactions and read receipts. It nests other response types from this package and a
 * socket receiver payload, and MessageRefResponse can embed another whole MessageResponse, so
 * messages can nest to any depth.
 */
package com.talsazo.hrd.data.model.response.commo

import com.talsazo.socket.model.receiver.ReceiverPayload
import com.google.gson.annotations.SerializedName

data class MessageResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("fid")
    val fid: String? = null,
    @SerializedName("message_group_id")
    val messageGroupId: Int? = null,
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("ref")
    val ref: MessageRefResponse? = null,
    @SerializedName("payload")
    val payload: ExternalResponse? = null,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("datetime_create")
    val datetimeCreate: String? = null,
    @SerializedName("owner")
    val owner: ReceiverPayload? = null,
    @SerializedName("is_pinned")
    val isPinned: Boolean = false,
    @SerializedName("react")
    val react: MessageTransactionPayloadResponse? = null,
    @SerializedName("react_count")
    val reactCount: MessageFeelingCountResponse? = null,
    @SerializedName("account_read_list")
    var accountReadList: MessageAccountsReadResponse? = null,
) {
    /**
     * Links to another message, and a null messagePayload is what ends the chain of nested
     * messages.
     */
    data class MessageRefResponse(
        @SerializedName("type")
        val type: Int,
        @SerializedName("message_payload")
        val messagePayload: MessageResponse?
    )
}
