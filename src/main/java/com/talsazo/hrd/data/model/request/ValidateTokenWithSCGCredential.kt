/*
 * A token and code payload that is nested as the credential of ValidateTokenWithSCGRequest; only
 * isTalsazoLogin has a default, so the other three must be passed.
 */
package com.talsazo.hrd.data.model.request

import com.google.gson.annotations.SerializedName

data class ValidateTokenWithSCGCredential(
	@SerializedName("access_token")
    val accessToken: String?,
	@SerializedName("refresh_token")
	val refreshToken: String?,
	@SerializedName("code")
	val code: String?,
	@SerializedName("is_talsazo_login")
	val isTalsazoLogin: Boolean = false,
)
