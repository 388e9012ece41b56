package com.talsazo.hrd.data.model.ui

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PeopleModel(
    val id: Int? = null,
    val name: String? = null,
    val image: String? = null,
    val key: String? = null,
    val position: Int? = null,
    val email: String? = null,
    val phone: String? = null,
    val department: String? = null,
    @SerializedName("user_name") val userName: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("position_name") val positionName: String? = null,
    @SerializedName("role_list") val roleList: List<Any>? = null,
    val find: String? = null,
    val roles: List<Role>? = null,
    var isSelect: Boolean? = null,
    val isEnabled: Boolean? = null,
    @SerializedName("or_null") val orNull: String? = null,
    var isHeader: Boolean? = null,
) : Parcelable
