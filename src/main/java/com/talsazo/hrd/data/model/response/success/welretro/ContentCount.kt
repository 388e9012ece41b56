/*
 * Holds a single count, which defaults to zero when it is not supplied.
 */
package com.talsazo.hrd.data.model.response.success.welretro

data class ContentCount(
    val count: Int = 0
)
