/*
 * Plain pair of social type and token, with no Parcelable support.
 */
package com.talsazo.hrd.data.model.request

data class LoginSocialRequest(
    val social_type: String ,
    val token: String
)
