/*
 * Holds one JWT string as a request model.
 */
package com.talsazo.hrd.data.model.request

data class AccessJWTRequest(val jwt: String)
