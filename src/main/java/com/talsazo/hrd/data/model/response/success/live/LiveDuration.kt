/*
 * Wraps one optional integer duration, null when absent.
 */
package com.talsazo.hrd.data.model.response.success.live

data class LiveDuration(
    val duration: Int? = null,
)
