/*
 * Wraps current and previous ranking numbers that Gson reads from current_ranking and
 * last_ranking, with each defaulting to 0 when it is not given.
 */
package com.talsazo.hrd.data.model.response.success.pointGamification

import androidx.annotation.Keep
import com.talsazo.hrd.base.ApiResponse
import com.google.gson.annotations.SerializedName

@Keep
data class MyRank(
    val data: Data,
) : ApiResponse() {
    data class Data(
        @SerializedName("current_ranking")
        val currentRanking: Int = 0,
        @SerializedName("last_ranking")
        val lastRanking: Int = 0,
    )
}
