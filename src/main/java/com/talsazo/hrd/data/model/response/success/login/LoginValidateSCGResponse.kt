/*
 * Carries an account id with access and refresh tokens, none of them nullable.
 */
package com.talsazo.hrd.data.model.response.success.login

data class LoginValidateSCGResponse(
    val account_id: Int,
    val access_token: String,
    val refresh_token: String
)
