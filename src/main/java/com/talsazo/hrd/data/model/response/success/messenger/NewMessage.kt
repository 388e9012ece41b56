/*
 * Holds a message text, a sender account that defaults to an empty Account, a mutable showDisplay
 * flag and a Float duration.
 */
package com.talsazo.hrd.data.model.response.success.messenger

import com.google.gson.annotations.SerializedName

data class NewMessage(
    val account: Account = Account(),
    val message: String? = null,
    @SerializedName("show_display") var showDisplay: Boolean = false,
    val duration: Float? = null,
) {
    data class Account(
        val id: Int? = null,
        val name: String? = null,
        val image: String? = null,
    )
}
