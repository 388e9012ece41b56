package com.talsazo.hrd.data.model.response.om

data class MembersResponse(
    val data: Data? = null,
)
