package com.talsazo.hrd.data.model.response.om

data class CreateTeamResponse(
    val data: Data? = null,
)
