package com.talsazo.hrd.data.model.response.success.onboard

data class Information(
    val condition: String? = null,
    val contact: String? = null,
    val material_list: List<Any>? = null,
    val desc: String? = null,
)
