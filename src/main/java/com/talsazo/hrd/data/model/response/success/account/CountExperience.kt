package com.talsazo.hrd.data.model.response.success.account

data class CountExperience(
    val length: Int? = null,
)
