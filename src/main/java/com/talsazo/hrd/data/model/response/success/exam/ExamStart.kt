package com.talsazo.hrd.data.model.response.success.exam

data class ExamStart(
    val section: Int? = null,
)
