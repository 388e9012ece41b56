package com.talsazo.hrd.data.model.response.success.account

data class CountExperience(
    val month: Int? = null,
    val year: Int? = null,
)
