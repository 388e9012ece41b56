package com.talsazo.hrd.data.model.response.success.account

data class ForgotPassword(
    val email: String? = null,
    val phone: String? = null,
)
