/*
 * Holds one competency assessment form read from JSON by Gson, using the snake_case keys in the
 * annotations. toAssessment reduces it to an AssessmentFormDetail that carries only the form text,
 * the competency and the two proficiency levels.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import assessment.AssessmentFormDetail
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON yields null
 * rather than an error.
 */
data class FormResponse (

    @SerializedName("assessment_form")
    val assessmentForm: String? = null,

    @SerializedName("competency")
    val competency: NewCompetencyDetail? = null,

    @SerializedName("current_proficiency_level")
    val currentProficiencyLevel: ProficiencyDetail? = null,

    @SerializedName("is_done")
    val isDone: Boolean? = null,

    @SerializedName("section_list")
    val sectionList: List<SectionResponse>? = null,

    @SerializedName("target_proficiency_level")
    val targetProficiencyLevel: ProficiencyDetail? = null

) {
    /**
     * Arguments are passed by position, so their order must match AssessmentFormDetail's
     * constructor; isDone and sectionList are dropped.
     */
    fun toAssessment(): AssessmentFormDetail = AssessmentFormDetail(
        assessmentForm,
        competency,
        currentProficiencyLevel,
        targetProficiencyLevel
    )
}
