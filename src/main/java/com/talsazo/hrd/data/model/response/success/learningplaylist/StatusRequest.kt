/*
 * Wraps a single optional status code, null by default.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

data class StatusRequest(
    val status: Int? = null,
)
