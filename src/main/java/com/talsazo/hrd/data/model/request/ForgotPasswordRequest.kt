/*
 * Carries a single required email string with no other fields.
 */
package com.talsazo.hrd.data.model.request

data class ForgotPasswordRequest(
    val email: String
)
