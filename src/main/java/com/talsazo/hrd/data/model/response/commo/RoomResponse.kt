/*
 * Holds a room record parsed by Gson, using the same keys and defaults as RoomInfoResponse but
 * without id, message_group_role and member_count. Here latest_message is read as a
 * MessageResponse rather than a socket MessagePayload.
 */
package com.talsazo.hrd.data.model.response.commo

import com.talsazo.socket.model.receiver.ReceiverPayload
import com.google.gson.annotations.SerializedName

/**
 * Because every parameter is defaulted, a missing message_group_type key leaves the type at 1, and
 * missing is_muted, is_pinned or is_supported keys leave those flags false.
 */
data class RoomResponse(
    @SerializedName("owner_id") val ownerId : Int? = null,
    @SerializedName("target_id") val targetId : Int? = null,

    @SerializedName("message_group_id") val messageGroupId: Int? = null,
    @SerializedName("message_group_type") val messageGroupType: Int = 1,

    @SerializedName("owner") val owner: ReceiverPayload? = null,
    @SerializedName("target") val target: ReceiverPayload? = null,

    @SerializedName("is_muted") val isMuted: Boolean = false,
    @SerializedName("is_pinned") val isPinned: Boolean = false,

    @SerializedName("datetime_read") val datetimeRead: String? = null,
    @SerializedName("datetime_clear_history") val datetimeClearHistory: String? = null,
    @SerializedName("datetime_latest_message") val datetimeLatestMessage: String? = null,

    @SerializedName("latest_message") val latestMessage: MessageResponse? = null,
    @SerializedName("is_supported") val isSupported: Boolean = false
)
