package com.talsazo.hrd.data.model.response.base

data class BaseErrorResponse(
    val error: BaseError? = null,
    val detail: String? = null,
)
