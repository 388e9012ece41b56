package com.talsazo.hrd.data.model.response.success.exam

data class ExamSlot(
    val content: Content? = null,
)
