/*
 * Gson model of one room member. omId falls back to 0 when its key is absent, and every other
 * field stays null unless the reply sends it.
 */
package com.talsazo.hrd.data.model.response.commo

import com.google.gson.annotations.SerializedName

data class RoomMemberResponse(
    @SerializedName("om_id") val omId: Int = 0,
    val name: String? = null,
    @SerializedName("position_name") val positionName: String? = null,
    val key: String? = null,
    val url: String? = null,
    val email: String? = null,
    @SerializedName("phone_number") val phoneNumber: String? = null,
    @SerializedName("organization_name") val organizationName: String? = null,
)
