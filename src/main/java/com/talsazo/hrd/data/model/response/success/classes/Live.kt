package com.talsazo.hrd.data.model.response.success.classes

data class Live(
    val status: Int? = null,
    val count_reaction: Int? = null,
    val url: String? = null,
    var is_reaction: Boolean? = null,
)
