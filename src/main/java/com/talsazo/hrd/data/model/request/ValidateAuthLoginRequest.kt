/*
 * Login request body; credentials default to empty strings and the two flags to false.
 */
package com.talsazo.hrd.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * isRemember has no default, so callers must pass it.
 */
data class ValidateAuthLoginRequest(
    @SerializedName("username")
    val username: String ="",
    @SerializedName("password")
    val password: String ="",
    @SerializedName("isRemember")
    val isRemember:Boolean?,
    @SerializedName("is_talsazo_login")
    val isTalsazoLogin:Boolean = false,
    @SerializedName("is_dashboard")
    val isDashboard:Boolean = false
)
