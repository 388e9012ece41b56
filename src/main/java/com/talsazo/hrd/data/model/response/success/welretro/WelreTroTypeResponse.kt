package com.talsazo.hrd.data.model.response.success.welretro

data class WelreTroTypeResponse(
    val name: String? = null,
    val id: Int? = null,
)
