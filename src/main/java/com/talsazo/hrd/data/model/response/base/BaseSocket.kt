package com.talsazo.hrd.data.model.response.base

data class BaseSocket(
    val event: Event? = null,
    val data: Data? = null,
)
