package com.talsazo.hrd.data.model.response.success.identification

data class SendMethodRequest(
    val send_method: Int? = null,
)
