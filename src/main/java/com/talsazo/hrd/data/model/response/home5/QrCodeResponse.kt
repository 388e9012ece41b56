/*
 * Immutable wrapper for one code string; two instances are equal when their codes match.
 */
package com.talsazo.hrd.data.model.response.home5

data class QrCodeResponse(
    val code: String
)
