/*
 * Holds one team member's points, image and rank from Gson; rank and imageKey can still be changed
 * after parsing.
 */
package com.talsazo.hrd.data.model.response.success.account

import com.google.gson.annotations.SerializedName

data class MyTeamWithGamification(
    @field:SerializedName("account_id")
    val accountId: Int = 0,
    val point: Int = 0,
    val image: String = "",
    @field:SerializedName("image_key")
    var imageKey: String = "",
    var rank: Int? = null
)
