package com.talsazo.hrd.data.model.response.om

import com.google.gson.annotations.SerializedName

/**
 * A team as om/team/{id} returns it after create, update or a detail read.
 */
data class CreateTeamResponse(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("desc") val desc: String? = null,
    @SerializedName("is_member") val isMember: Boolean? = null,
)
