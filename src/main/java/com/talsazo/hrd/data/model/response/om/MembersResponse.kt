package com.talsazo.hrd.data.model.response.om

import com.google.gson.annotations.SerializedName

/**
 * A member of a team (om/team/{id}/member).
 */
data class MembersResponse(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("account_id") val accountId: Int = 0,
    @SerializedName("full_name") val fullName: String? = null,
    @SerializedName("position_name") val positionName: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("is_contact_person") val isContactPerson: Boolean = false,
)
