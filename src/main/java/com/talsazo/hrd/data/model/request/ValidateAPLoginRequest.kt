/*
 * Gson-annotated login request body; the credentials nest inside a Credential object under the
 * credential key.
 */
package com.talsazo.hrd.data.model.request

import com.google.gson.annotations.SerializedName

data class ValidateAPLoginRequest(
    @SerializedName("credential")
    val credential: Credential? = null,
    @SerializedName("is_talsazo_login")
    val isTalsazoLogin:Boolean = false,
    @SerializedName("is_dashboard")
     val isDashboard:Boolean = false,
    @SerializedName("isRemember")
    val isRemember: Boolean?= null
) {
    /**
     * Username and password default to empty strings, sent as username_ap and password_ap.
     */
    data class Credential(
        @SerializedName("password_ap")
        val password: String = "",
        @SerializedName("username_ap")
        val username: String = ""
    )
}
