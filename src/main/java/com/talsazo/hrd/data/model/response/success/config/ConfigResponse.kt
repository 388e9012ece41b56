package com.talsazo.hrd.data.model.response.success.config

data class ConfigResponse(
    val data: Data? = null,
)
