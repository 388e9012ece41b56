package com.talsazo.hrd.data.model.response.success.schduleconflict

data class ContentConflictLogRequest(
    val canceled_content_list: List<Any>? = null,
)
