/*
 * Gson-mapped emoji reaction tally for a message, with a total plus per-emoji counts that default
 * to zero or empty when keys are missing.
 */
package com.talsazo.hrd.data.model.response.commo

import com.google.gson.annotations.SerializedName

data class MessageFeelingCountResponse(
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("results")
    val results: List<MessageFeelingResponse> = emptyList(),
) {
    data class MessageFeelingResponse(
        @SerializedName("emoji")
        val emoji: String? = null,
        @SerializedName("count")
        val count: Int = 0
    )
}
