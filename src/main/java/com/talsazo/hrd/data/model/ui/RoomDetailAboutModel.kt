package com.talsazo.hrd.data.model.ui

import com.google.gson.annotations.SerializedName

data class RoomDetailAboutModel(
    val email: String? = null,
    @SerializedName("organization_name") val organizationName: String? = null,
    @SerializedName("phone_number") val phoneNumber: String? = null,
    val position: Int? = null,
    val phone: String? = null,
    val department: String? = null,
)
