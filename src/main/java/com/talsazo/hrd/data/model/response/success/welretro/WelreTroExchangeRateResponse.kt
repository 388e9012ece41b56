/*
 * Maps a JSON currency, exchange date and rate, and checks whether the answer is complete.
 */
package com.talsazo.hrd.data.model.response.success.welretro

import com.google.gson.annotations.SerializedName

data class WelreTroExchangeRateResponse(
    @SerializedName("currency")
    val currency: String? = null,

    @SerializedName("exchange_date")
    var exchangeDate: String? = null,

    @SerializedName("exchange_rate")
    var exchangeRate: Double? = 0.0,
) {
    /**
     * A null rate becomes 0.0 and fails the positive test, as a zero rate does.
     */
    fun hasAnswer(): Boolean = this.currency != null && this.exchangeDate != null && (this.exchangeRate ?: 0.0) > 0.0
}
