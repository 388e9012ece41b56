/*
 * Holds a message with its account, group, owner flag, creation time and text, plus two mutable
 * display flags.
 */
package com.talsazo.hrd.data.model.response.success.messenger

import com.google.gson.annotations.SerializedName

/**
 * dateHeader and showDisplay are the only vars and default to false, so they can be set on a
 * parsed message.
 */
data class Message(
    @SerializedName("grouping_by") val groupingBy: String? = null,
    val is_owner: Boolean? = null,
    @SerializedName("auto_scroll") val autoScroll: String? = null,
    @SerializedName("date_header") var dateHeader: Boolean = false,
    @SerializedName("show_display") var showDisplay: Boolean = false,
    val account: Account = Account(),
    val group: Group? = null,
    val id: Int? = null,
    val datetime_create: String? = null,
    val message: String? = null,
) {
    data class Account(
        val id: Int? = null,
        val email: String? = null,
        val name: String? = null,
    )

    data class Group(
        val id: Int? = null,
    )
}
