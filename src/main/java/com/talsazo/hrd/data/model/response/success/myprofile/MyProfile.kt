package com.talsazo.hrd.data.model.response.success.myprofile

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class MyProfile(
    val name: String? = null,
    val is_optional: Boolean? = null,
    val is_editable: Boolean? = null,
    val key: String? = null,
    val data: String? = null,
    val choice_list: List<Any>? = null,
    val min_length: Int? = null,
    val max_length: Int? = null,
    @SerializedName("last_or_null") val lastOrNull: String? = null,
    val placeholder: String? = null,
) : Parcelable
