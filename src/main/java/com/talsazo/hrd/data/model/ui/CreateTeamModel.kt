package com.talsazo.hrd.data.model.ui

data class CreateTeamModel(
    val isMember: Boolean? = null,
    val id: String? = null,
    val name: String? = null,
    val desc: String? = null,
)
