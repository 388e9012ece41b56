package com.talsazo.hrd.data.model.response.success.live

data class Reaction(
    val results: List<Any>? = null,
)
