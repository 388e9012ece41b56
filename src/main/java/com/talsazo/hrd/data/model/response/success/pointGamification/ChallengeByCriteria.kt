/*
 * Models a paged response that lists challenges tied to criteria codes, each with its own
 * progress, using the same page fields as the content-based response.
 */
package com.talsazo.hrd.data.model.response.success.pointGamification

import com.talsazo.hrd.base.ApiResponse
import com.google.gson.annotations.SerializedName

data class ChallengeByCriteria(
    val data: Data
) : ApiResponse() {
    data class Data(
        val page: Int,
        val page_size: Int,
        val next: Int? = null,
        val previous: Int,
        val count: Int,
        val total: Int,
        val results: List<CriteriaChallenge>
    )

    data class CriteriaChallenge(
        @SerializedName("challenge_id") val challengeId: Int = 0,
        @SerializedName("challenge_name") val challengeName: String = "",
        @SerializedName("criteria_code") val criteriaCode: String = "",
        val progress: ChallengeProgress
    )
}
