/*
 * Holds a status code defaulting to 0, an RTMP flag and an optional duration of the last
 * interruption.
 */
package com.talsazo.hrd.data.model.response.success.live

data class LiveStatus(
    val status: Int = 0,
    val status_rtmp: Boolean = false,
    val last_interrupt_duration: Float? = null,
)
