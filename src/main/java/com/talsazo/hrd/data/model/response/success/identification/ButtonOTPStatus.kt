/*
 * OTP button state: an active flag plus two time values kept as strings.
 */
package com.talsazo.hrd.data.model.response.success.identification

data class ButtonOTPStatus(
    val next_send: String? = null,
    val is_active_otp: Boolean? = null,
    val datetime_resend_otp: String? = null,
)
