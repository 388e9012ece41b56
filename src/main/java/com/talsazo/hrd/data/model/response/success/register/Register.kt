package com.talsazo.hrd.data.model.response.success.register

data class Register(
    val field_list: List<Any>? = null,
)
