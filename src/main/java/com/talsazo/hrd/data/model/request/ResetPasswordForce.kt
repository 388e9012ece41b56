/*
 * Holds an account id together with a new password and its confirmation; all three are optional.
 */
package com.talsazo.hrd.data.model.request

data class ResetPasswordForce(
    val account_id: Int? = null,
    val new_password: String? = null,
    val confirm_password: String? = null,
)
