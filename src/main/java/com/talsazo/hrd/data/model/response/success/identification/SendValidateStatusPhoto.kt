package com.talsazo.hrd.data.model.response.success.identification

data class SendValidateStatusPhoto(
    val image: String? = null,
)
