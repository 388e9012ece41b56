package com.talsazo.hrd.data.model.response.om

data class AccountResponse(
    val data: Data? = null,
)
