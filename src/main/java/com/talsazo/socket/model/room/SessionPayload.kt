/*
 * Gson model of an account's online state. isNull flags it when account_id or is_online is null.
 */
package com.talsazo.socket.model.room

import com.talsazo.socket.model.BaseSocketModel
import com.google.gson.annotations.SerializedName

data class SessionPayload(
        @field:SerializedName("is_online")
        val isOnline: Boolean? = false,
        @field:SerializedName("account_id")
        val accountId: Int?) : BaseSocketModel<SessionPayload> {
        override fun isNull(): Boolean = accountId == null || isOnline == null
}
