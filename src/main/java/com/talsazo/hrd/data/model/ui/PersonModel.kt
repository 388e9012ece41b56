package com.talsazo.hrd.data.model.ui

import com.google.gson.annotations.SerializedName

data class PersonModel(
    val id: Int? = null,
    val name: String? = null,
    val image: String? = null,
    val key: String? = null,
    val position: Int? = null,
    val email: String? = null,
    @SerializedName("profile_url") val profileUrl: String? = null,
    val tel: String? = null,
    val department: String? = null,
    @SerializedName("full_name") val fullName: String? = null,
    val title: String? = null,
    val phone: String? = null,
)
