/*
 * Pairs an account with counts of completed and total materials, plus a percent that stays 0 when
 * the JSON has none.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

import com.google.gson.annotations.SerializedName

data class LearnerResult(
    val account: PlaylistAccount? = null,
    @SerializedName("count_material_complete") val countMaterialComplete: Int? = null,
    @SerializedName("count_material") val countMaterial: Int? = null,
    val percent: Int = 0,
)
