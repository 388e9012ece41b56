package com.talsazo.hrd.data.model.ui

data class CreateTeamModel(
    val isMember: Boolean? = null,
)
