/*
 * Carries the ids and level payload for changing a competency's current proficiency level.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import com.google.gson.annotations.SerializedName

class EditCompetencyCurrentLevelRequest(
    var userId: Int,
    var competencyUserId: Int,
    var currentLevelRequest: CurrentLevel
) {

    /**
     * Gson sends newCurrentLevel as evaluated_proficiency_level, while the old levels keep the
     * current and target keys.
     */
    data class CurrentLevel(
        @SerializedName("current_proficiency_level")
        var oldCurrentLevel: Int,
        @SerializedName("target_proficiency_level")
        var oldTargetLevel: Int,
        @SerializedName("evaluated_proficiency_level")
        var newCurrentLevel: Int
    )
}
