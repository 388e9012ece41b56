/*
 * Gson model of an account. Because every parameter has a default, a key missing from the JSON
 * leaves id at 0 and fullName as an empty string, and the rest stay null.
 */
package com.talsazo.hrd.data.model.response.om

import com.google.gson.annotations.SerializedName
import com.talsazo.socket.model.receiver.Role

/**
 * accountRoles uses the socket module's Role type, so roles in this reply and roles from the
 * socket share one class.
 */
data class AccountResponse(
    val id: Int = 0,
    @SerializedName("department_name") val departmentName: String? = null,
    val email: String? = null,
    @SerializedName("full_name") val fullName: String = "",
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    val image: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("phone_number") val phoneNumber: String? = null,
    @SerializedName("position_name") val positionName: String? = null,
    val username: String? = null,
    @SerializedName("account_roles") val accountRoles: List<Role>? = null,
)
