/*
 * Holds one room record parsed by Gson, with each property bound to the JSON key named in its
 * SerializedName annotation. The owner and target fields nest socket ReceiverPayload objects, and
 * the latest message nests a MessagePayload.
 */
package com.talsazo.hrd.data.model.response.commo

import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.receiver.ReceiverPayload
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor that Gson can
 * build through. Any key missing from the JSON then keeps its default: null, or 1 for
 * messageGroupType, or false for the three flags.
 */
data class RoomInfoResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("message_group_role") val messageGroupRole : Int? = null,

    @SerializedName("owner_id") val ownerId : Int? = null,
    @SerializedName("target_id") val targetId : Int? = null,

    @SerializedName("message_group_id") val messageGroupId: Int? = null,
    @SerializedName("message_group_type") val messageGroupType: Int = 1,

    @SerializedName("owner") val owner: ReceiverPayload? = null,

    @SerializedName("is_muted") val isMuted: Boolean = false,
    @SerializedName("is_pinned") val isPinned: Boolean = false,

    @SerializedName("datetime_read") val datetimeRead: String? = null,
    @SerializedName("datetime_clear_history") val datetimeClearHistory: String? = null,
    @SerializedName("datetime_latest_message") val datetimeLatestMessage: String? = null,

    @SerializedName("latest_message") val latestMessage: MessagePayload? = null,
    @SerializedName("target") val target: ReceiverPayload? = null,

    @SerializedName("member_count") val memberCount: Int? = null,
    @SerializedName("is_supported") val isSupported: Boolean = false
)
