/*
 * Request payload that pairs a content type name with a content id.
 */
package com.talsazo.hrd.data.model.response.success.equivalent

data class EquivalentRequest(
    val content_type: String,
    val content_id: Int
)
