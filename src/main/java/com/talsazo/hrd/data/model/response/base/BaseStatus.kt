package com.talsazo.hrd.data.model.response.base

data class BaseStatus(
    val status: Int? = null,
)
