package com.talsazo.hrd.data.model.response.suggested

data class SuggestedResponse(
    val data: Data? = null,
)
