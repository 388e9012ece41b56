package com.talsazo.hrd.data.model.response.success.classes

data class SessionMaterial(
    val session_all: List<Any>? = null,
    val session_list: List<Any>? = null,
)
