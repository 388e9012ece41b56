package com.talsazo.hrd.data.model.response.success.live

data class Choice(
    val list: List<MenuDetail>? = null,
    val value: Int? = null,
    val id: Boolean? = null,
)
