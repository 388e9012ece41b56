/*
 * Gson-mapped list of the accounts that read a message, with a total and one entry per account.
 * Every field has a default, so a missing JSON key gives zero, empty or null.
 */
package com.talsazo.hrd.data.model.response.commo

import com.google.gson.annotations.SerializedName

data class MessageAccountsReadResponse(
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("results")
    val results: List<MessageAccountResponse> = emptyList()
) {
    data class MessageAccountResponse(
        @SerializedName("om_id")
        val omId: Int? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("key")
        val key: String? = null,
        @SerializedName("url")
        var url: String? = null,
        @SerializedName("datetime_read")
        val datetimeRead: String? = null,
    )
}
