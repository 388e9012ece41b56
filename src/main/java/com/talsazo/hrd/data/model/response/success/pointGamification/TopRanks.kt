/*
 * Holds a ranking response as a list of entries, each pairing an account's name, position,
 * department and image with its points and rank, defaulting to empty or zero values.
 */
package com.talsazo.hrd.data.model.response.success.pointGamification

import com.talsazo.hrd.base.ApiResponse
import com.google.gson.annotations.SerializedName

data class TopRanks(
    val data: List<Data>
) : ApiResponse() {

    data class Data(
        val account: Account = Account(),
        val point: Int = 0,
        val rank: Int = 0
    )

    /**
     * The position_name and department_name JSON keys are mapped by Gson's SerializedName onto the
     * shorter position and department properties.
     */
    data class Account(
        val name: String = "",
        @SerializedName("position_name")
        val position: String = "",
        @SerializedName("department_name")
        val department: String = "",
        val image_url: String = ""
    )
}
