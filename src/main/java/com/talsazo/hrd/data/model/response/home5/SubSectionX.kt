/*
 * Pairs a code string with a ContentType, forming the child entries listed by SubSection.
 */
package com.talsazo.hrd.data.model.response.home5

data class SubSectionX(
    val code: String,
    val content_type: ContentType
)
