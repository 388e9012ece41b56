/*
 * Holds a method number, a new password and its confirmation, plus a token and a reference id;
 * every field is optional.
 */
package com.talsazo.hrd.data.model.request

data class ResetPasswordRequestOTP(
    val method: Int? = null,
    val new_password: String? = null,
    val confirm_password: String? = null,
    val token: String? = null,
    val reference_id: String? = null,
)
