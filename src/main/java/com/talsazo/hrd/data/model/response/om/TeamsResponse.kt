package com.talsazo.hrd.data.model.response.om

import com.google.gson.annotations.SerializedName

/**
 * A row of om/team: the team, its member count, badge colours and a few member avatars.
 */
data class TeamsResponse(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("account_member") val accountMember: String? = null,
    @SerializedName("color") val color: Color? = null,
    @SerializedName("image_account") val imageAccount: List<Image>? = null,
) {
    data class Color(
        @SerializedName("color_stops_1") val colorStops1: String? = null,
        @SerializedName("color_stops_2") val colorStops2: String? = null,
    )

    data class Image(
        @SerializedName("image") val image: String? = null,
        @SerializedName("image_url") val imageUrl: String? = null,
    )
}
