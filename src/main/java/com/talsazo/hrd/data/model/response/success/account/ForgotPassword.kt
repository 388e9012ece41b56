package com.talsazo.hrd.data.model.response.success.account

data class ForgotPassword(
    val email: String? = null,
    val phone: String? = null,
    val status: String? = null,
) {
    data class OTP(
        val status: String? = null,
        val reference_id: String? = null,
    )
}
