/*
 * Wraps a single optional type code, null by default.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

data class RequestTypeRequest(
    val type: Int? = null,
)
