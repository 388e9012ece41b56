package com.talsazo.hrd.data.model.response.success.live

import com.talsazo.hrd.data.model.response.home5.MenuDetail

data class Choice(
    val list: List<MenuDetail>? = null,
    val value: String? = null,
    val id: Int? = null,
    val count: Int? = null,
    val material: String? = null,
    val desc: String? = null,
    val type: Int? = null,
    val is_answer: Boolean? = null,
    val pattern: String? = null,
    val template: String? = null,
    val n: String? = null,
)
