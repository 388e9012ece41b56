package com.talsazo.hrd.data.model.response.success.home

data class Informative(
    val id: Int? = null,
    val title: String? = null,
    val type: Int? = null,
    val isDisplay: Boolean? = null,
    val description: String? = null,
)
