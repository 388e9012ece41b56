/*
 * Carries the ids and payload for setting a competency's target proficiency level.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import com.google.gson.annotations.SerializedName

data class EditCompetencyTargetLevelRequest(
    var userId: Int,
    var competencyUserId: Int,
    var targetLevelRequest: TargetLevel
) {

    /**
     * In JSON, Gson names level target_proficiency_level and competencyId competency.
     */
    data class TargetLevel(
        @SerializedName("target_proficiency_level")
        var level: Int,
        @SerializedName("competency")
        var competencyId: Int
    )
}
