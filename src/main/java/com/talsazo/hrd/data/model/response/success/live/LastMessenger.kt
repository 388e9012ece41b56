/*
 * Holds a list of NewMessage results and a Float duration_end that defaults to 0.
 */
package com.talsazo.hrd.data.model.response.success.live

import com.talsazo.hrd.data.model.response.success.messenger.NewMessage

data class LastMessenger(
    val results: List<NewMessage>? = null,
    val duration_end: Float = 0f,
)
