package com.talsazo.hrd.data.model.response.success.identification

data class SendValidateOTP(
    val otp: String? = null,
)
