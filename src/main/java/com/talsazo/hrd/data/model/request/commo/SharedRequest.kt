/*
 * Gson request for one message group's shared items from a datetime, 24 at a time by default.
 */
package com.talsazo.hrd.data.model.request.commo

import com.talsazo.hrd.data.model.ui.SharedType
import com.google.gson.annotations.SerializedName

/**
 * The enum type field defaults to Media and is written however Gson maps SharedType constants.
 */
data class SharedRequest(
    @SerializedName("message_group_id")
    val messageGroupId: Int? = null,
    @SerializedName("limit")
    val limit: Int = 24,
    @SerializedName("datetime")
    val datetime: String? = null,
    @SerializedName("type")
    val type: SharedType = SharedType.Media
)
