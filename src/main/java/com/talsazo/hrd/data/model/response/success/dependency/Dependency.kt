package com.talsazo.hrd.data.model.response.success.dependency

data class Dependency(
    val content: Boolean? = null,
    val content_type: BaseContentType? = null,
    val progress: BaseProgress? = null,
    val content_list: List<Any>? = null,
)
