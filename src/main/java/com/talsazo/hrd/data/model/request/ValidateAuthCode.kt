/*
 * Request body sending one nullable code under the authorization_code JSON key.
 */
package com.talsazo.hrd.data.model.request

import com.google.gson.annotations.SerializedName

data class ValidateAuthCode(
    @SerializedName("authorization_code")
    val authCode: String?
)
