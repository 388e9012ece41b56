package com.talsazo.example.model

/** Result of checking the example login form. */
enum class InputValidateType {
    EMPTY,
    USER_EMPTY,
    PASS_EMPTY,
    MINIMUM,
    MINIMUM_USER,
    MINIMUM_PASS,
    FORMAT_VALIDATE,
    SUCCESS,
}
