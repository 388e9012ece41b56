/*
 * Wraps a single nullable qr_code string from a response.
 */
package com.talsazo.hrd.data.model.response.base

data class BaseQrCode(
    val qr_code: String? = null,
)
