/*
 * Open, mutable holder for a login error's force-reset flag and token.
 */
package com.talsazo.hrd.data.model.response.error

open class ErrorLoginModel(
        var is_force_reset_password : Boolean? = true,
        var token : String? = ""
)
