/*
 * Menu entry in which link and content type are nullable but id and title are not.
 */
package com.talsazo.hrd.data.model.response.home5

data class MenuDetail(
    val id: Int,
    val link: String?,
    val title: String,
    val content_type: ContentType?
)
