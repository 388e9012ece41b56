/*
 * Gson body pairing a room payload with a list of account ids, under snake_case JSON keys.
 */
package com.talsazo.socket.model

import androidx.annotation.Keep
import com.talsazo.socket.model.room.RoomPayload
import com.google.gson.annotations.SerializedName

@Keep
data class BGOutboundPayload(
    @SerializedName("room_payload")
    val roomPayload: RoomPayload,
    @SerializedName("account_id_list")
    val accountIdList: List<Int>
)
