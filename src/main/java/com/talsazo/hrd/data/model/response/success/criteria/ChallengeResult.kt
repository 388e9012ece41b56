/*
 * Describes one challenge entry: its optional achievement group, badge and points, the criteria it
 * lists, and its completion time. The related data is held in nested value types.
 */
package com.talsazo.hrd.data.model.response.success.criteria

import com.google.gson.annotations.SerializedName

data class ChallengeResult (
        val achievement_group: ChallengeAchievement? = null,
        val badge: Badge ? = null,
        val achievement: String,
        val challenge_id: Int,
        val criterias: List<ChallengeCriteria>,
        val datetime_completed: String? = null,
        val is_delete: Boolean,
        val point: Int ? = 0
) {

    data class ChallengeCriteria(
            val id: Int,
            @SerializedName("criteria_code")
            val criteriaCode: String,
    )
    data class ChallengeAchievement(
            val id: Int,
            val name: String,
            val desc: String
    )
    data class Badge(
            val id: Int,
            val name: String,
            val image_url: String
    )
}
