package com.talsazo.example.model.ui

/** The signed-in user of the example login. */
data class LoginModel(
    val firstName: String? = null,
    val lastName: String? = null,
    val token: String = "",
)
