/*
 * Holds the strings reported against the new password in a reset-password error.
 */
package com.talsazo.hrd.data.model.response.error

class ResetPasswordErrorResponse(
        val new_password:List<String>
)
