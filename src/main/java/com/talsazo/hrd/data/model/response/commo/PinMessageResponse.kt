/*
 * Maps pin_type, datetime_pin and message_payload, a MessageResponse, from JSON through
 * SerializedName, together with an untyped data list and status_code.
 */
package com.talsazo.hrd.data.model.response.commo

import com.google.gson.annotations.SerializedName

data class PinMessageResponse(
    val data: List<Any>? = null,
    @SerializedName("status_code") val statusCode: Int? = null,
    @SerializedName("pin_type") val pinType: Int? = null,
    @SerializedName("message_payload") val messagePayload: MessageResponse? = null,
    @SerializedName("datetime_pin") val datetimePin: String? = null,
)
