package com.talsazo.hrd.data.model.response.success.mylibrary

data class ContentDuration(
    val duration: Int? = null,
    val duration_content: Int? = null,
)
