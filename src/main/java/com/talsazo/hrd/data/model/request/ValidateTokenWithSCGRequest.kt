/*
 * The outer request body that wraps a ValidateTokenWithSCGCredential with platform, language and
 * remember values; Gson writes each field under its SerializedName key.
 */
package com.talsazo.hrd.data.model.request

import com.google.gson.annotations.SerializedName

data class ValidateTokenWithSCGRequest(
	@SerializedName("platform")
	val platform: String = "mobile",
	@SerializedName("isRemember")
    val isRemember: Boolean?,
	@SerializedName("language")
    val language: String?,
	@SerializedName("credential")
    val credential: ValidateTokenWithSCGCredential?,
	@SerializedName("is_talsazo_login")
	val isTalsazoLogin: Boolean = false,
)
