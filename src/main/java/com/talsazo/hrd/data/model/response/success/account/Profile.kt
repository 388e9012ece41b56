package com.talsazo.hrd.data.model.response.success.account

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Profile(
    val id: Int? = null,
    val isAdmin: Boolean? = null,
    val username: String? = null,
    val payload: String? = null,
    val data: Data? = null,
    val isAcceptedPrivacy: Boolean? = null,
    val isAcceptedTerms: Boolean? = null,
    val date_joined: String? = null,
    @SerializedName("request_form_name") val requestFormName: String? = null,
    @SerializedName("content_lite") val contentLite: ContentLite? = null,
    val first_name: String? = null,
    val last_name: String? = null,
    val position: Int? = null,
    val image_url: String? = null,
    val image: String? = null,
) : Parcelable
