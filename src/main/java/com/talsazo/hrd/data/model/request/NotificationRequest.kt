/*
 * Holds a registration id that defaults to empty, plus an optional Android id and user id.
 */
package com.talsazo.hrd.data.model.request

data class NotificationRequest(
    val registration_id: String = "",
    val android_id: String? = null,
    val user_id: Int? = null,
)
