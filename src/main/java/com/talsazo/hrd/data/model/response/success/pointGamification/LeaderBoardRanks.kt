/*
 * Wraps a ranking response in which Gson maps my_ranking to a single entry and ranking_list to a
 * list of entries, both of type TopRanks.Data.
 */
package com.talsazo.hrd.data.model.response.success.pointGamification

import com.talsazo.hrd.base.ApiResponse
import com.google.gson.annotations.SerializedName

data class LeaderBoardRanks(
    val data: Data,
) : ApiResponse() {

    data class Data(
        @SerializedName("my_ranking")
        val myRanking: TopRanks.Data?,
        @SerializedName("ranking_list")
        val rankingList: List<TopRanks.Data>?,
    )
}
