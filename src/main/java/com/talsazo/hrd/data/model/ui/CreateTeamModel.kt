/*
 * Team entry with a membership flag; id is a non-null String, unlike name and desc.
 */
package com.talsazo.hrd.data.model.ui

data class CreateTeamModel(
    val isMember: Boolean = false,
    val id: String = "",
    val name: String? = null,
    val desc: String? = null,
)
