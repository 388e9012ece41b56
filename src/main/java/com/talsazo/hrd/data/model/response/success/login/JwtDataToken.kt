/*
 * Holds an access token, a refresh token and an account id, all immutable.
 */
package com.talsazo.hrd.data.model.response.success.login

data class JwtDataToken(
    val access_token: String,
    val refresh_token: String,
    val account_id: Int
)
