/*
 * Gson-serialized body naming a competency id and its target proficiency level under server field
 * names.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import com.google.gson.annotations.SerializedName

data class AddNewCompetencyDetailRequest(
    @SerializedName("competency")
    var competencyId: Int,
    @SerializedName("target_proficiency_level")
    var targetProficiencyLevel: Int
)
