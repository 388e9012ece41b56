/*
 * Wraps one optional value, refresh, which stays null unless the caller sets it.
 */
package com.talsazo.hrd.data.model.request

data class RefreshTokenRequest(
    val refresh: String? = null,
)
