/*
 * Holds an optional content type, page number and page size.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

data class RequestContentRequest(
    val content_type: Int? = null,
    val page: Int? = null,
    val page_size: Int? = null,
)
