package com.talsazo.hrd.data.model.request

data class ResetPasswordRequest(
    var new_password: List<String>? = null,
    var confirm_password: String? = null,
)
