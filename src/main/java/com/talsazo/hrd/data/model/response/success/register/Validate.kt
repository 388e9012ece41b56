package com.talsazo.hrd.data.model.response.success.register

/**
 * The account-condition config ("config-account-condition-password" / "-username"): for each rule,
 * whether it is in use and the regex fragment it adds (e.g. "[a-z]", ".{8}").
 */
data class Validate(
    val condition_lower: Condition? = null,
    val condition_upper: Condition? = null,
    val condition_number: Condition? = null,
    val condition_symbol: Condition? = null,
    val condition_length: Condition? = null,
) {
    data class Condition(
        val is_use: Boolean = false,
        val compile: String = "",
    )
}
