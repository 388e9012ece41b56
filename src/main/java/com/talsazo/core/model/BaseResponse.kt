/*
 * Generic envelope that Gson fills from an API reply: request id, status, message, typed data and
 * an optional error object.
 */
package com.talsazo.core.model

import com.google.gson.annotations.SerializedName

data class BaseResponse<T>(
    @SerializedName("request_id") var requestId: String = "",
    @SerializedName("status_code") var statusCode: Int = 0,
    @SerializedName("message") var message: String = "",
    @SerializedName("data") var data: T? = null,
    @SerializedName("error") var error: BaseError? = null,
    @SerializedName("is_enrollable") var isEnrollable: Boolean? = null,
    @SerializedName("detail") var detail: String? = null
) {
    /**
     * Outside the constructor, so equals and copy ignore it; BaseResponseDeserializer keeps raw
     * JSON here.
     */
    var oldResponse: String? = null

    data class BaseError(
        @SerializedName("code") val code: String? = "",
        @SerializedName("message") val message: String? = ""
    )
}
