/*
 * Holds a username-or-email string and an integer send method, both required.
 */
package com.talsazo.hrd.data.model.request

data class ForgotPasswordOTPRequest(
    val username_or_email: String,
    val send_method: Int
)
