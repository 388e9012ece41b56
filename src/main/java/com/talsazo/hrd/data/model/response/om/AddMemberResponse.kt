package com.talsazo.hrd.data.model.response.om

data class AddMemberResponse(
    val data: Data? = null,
)
