package com.talsazo.hrd.data.model.response.success.live

data class LiveStatus(
    val status: Int? = null,
    val status_rtmp: String? = null,
    val last_interrupt_duration: String? = null,
)
