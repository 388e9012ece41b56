/*
 * A Gson login request body with three flags and an optional nested Credential, whose username and
 * password are written under the username_mtl and password_mtl keys.
 */
package com.talsazo.hrd.data.model.request

import com.google.gson.annotations.SerializedName

data class ValidateMTLLoginRequest(

	@SerializedName("credential")
	val credential: Credential? = null,

	@SerializedName("is_talsazo_login")
	val isTalsazoLogin: Boolean = false,

	@SerializedName("is_dashboard")
	val isDashboard: Boolean = false,

	@SerializedName("isRemember")
	val isRemember: Boolean? = null
) {
	/**
	 * Both fields default to empty strings rather than null.
	 */
	data class Credential(
		@SerializedName("password_mtl")
		val password: String = "",
		@SerializedName("username_mtl")
		val username: String = "",
	)
}
