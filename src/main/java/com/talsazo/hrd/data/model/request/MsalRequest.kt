package com.talsazo.hrd.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * The MSAL configuration that LoginActivity writes to a JSON file before it creates the MSAL
 * application; the Gson names are the keys of that configuration file.
 */
data class MsalRequest(
    @SerializedName("client_id") val clientId: String? = null,
    @SerializedName("authorization_user_agent") val authorizationUserAgent: String? = null,
    @SerializedName("redirect_uri") val redirectUri: String? = null,
    @SerializedName("account_mode") val accountMode: String? = null,
    @SerializedName("broker_redirect_uri_registered") val brokerRedirectUriRegistered: Boolean? = null,
    @SerializedName("shared_device_mode_supported") val sharedDeviceModeSupported: Boolean? = null,
    @SerializedName("authorities") val authorities: List<Authorities>? = null,
) {
    data class Authorities(
        @SerializedName("type") val type: String? = null,
        @SerializedName("audience") val audience: Audience? = null,
    ) {
        data class Audience(
            @SerializedName("type") val type: String? = null,
            @SerializedName("tenant_id") val tenantId: String? = null,
        )
    }
}
