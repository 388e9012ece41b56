package com.talsazo.hrd.data.model.response.success.welretro

data class WelreTroTypeResponse(
    val id: Int? = null,
    val name: String? = null,
)
