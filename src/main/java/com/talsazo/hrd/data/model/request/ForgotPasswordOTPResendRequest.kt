/*
 * Carries a single required reference_id string with no other fields.
 */
package com.talsazo.hrd.data.model.request

data class ForgotPasswordOTPResendRequest(
    val reference_id: String
)
