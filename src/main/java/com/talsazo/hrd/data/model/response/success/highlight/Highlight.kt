package com.talsazo.hrd.data.model.response.success.highlight

data class Highlight(
    val external_link: String? = null,
    val content_type: BaseContentType? = null,
    val content_id: Int? = null,
)
