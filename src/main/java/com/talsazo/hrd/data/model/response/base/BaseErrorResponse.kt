/*
 * Holds the parts of an error body: a nested message object, a detail and a status.
 */
package com.talsazo.hrd.data.model.response.base

data class BaseErrorResponse(
    val error: Error? = null,
    val detail: String? = null,
    val status: String? = null,
) {
    data class Error(
        val message: String? = null,
        val t: String? = null,
    )
}
