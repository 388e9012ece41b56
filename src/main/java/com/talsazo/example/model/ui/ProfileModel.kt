package com.talsazo.example.model.ui

/** The example profile: when the user was last active. */
data class ProfileModel(
    val lastActive: String? = null,
)
