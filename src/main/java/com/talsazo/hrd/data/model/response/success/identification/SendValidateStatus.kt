package com.talsazo.hrd.data.model.response.success.identification

data class SendValidateStatus(
    val status: Int? = null,
)
