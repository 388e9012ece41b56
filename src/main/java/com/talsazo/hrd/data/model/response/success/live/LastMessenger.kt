package com.talsazo.hrd.data.model.response.success.live

data class LastMessenger(
    val results: List<Any>? = null,
    val duration_end: String = "",
)
