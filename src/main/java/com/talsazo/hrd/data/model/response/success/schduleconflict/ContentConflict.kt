package com.talsazo.hrd.data.model.response.success.schduleconflict

data class ContentConflict(
    val datetime_start: String? = null,
    val datetime_end: String? = null,
    val image: String? = null,
    val name: String? = null,
    val content_type: BaseContentType? = null,
    val code: String? = null,
    val status_label: String? = null,
    val id: Int? = null,
)
