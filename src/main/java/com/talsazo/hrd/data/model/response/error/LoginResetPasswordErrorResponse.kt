/*
 * Read-only holder for a login reset-password error's method code, token and detail text.
 */
package com.talsazo.hrd.data.model.response.error

class LoginResetPasswordErrorResponse(
        val method:Int,
        val token:String,
        val detail:String
)
