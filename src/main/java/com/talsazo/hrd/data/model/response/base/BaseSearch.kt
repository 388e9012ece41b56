package com.talsazo.hrd.data.model.response.base

data class BaseSearch(
    val results: List<Any>? = null,
    val provider_results: List<Any>? = null,
)
