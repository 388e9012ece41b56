/*
 * Gson model holding one nullable message group id under the key message_group_id.
 */
package com.talsazo.socket.model.message

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class JoinMessagePayload(
    @SerializedName("message_group_id")
    val messageGroupId: Int?
)
