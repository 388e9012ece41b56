/*
 * Holds the competency evaluation detail that is parsed from JSON by field name and made
 * Parcelable so it can be passed between Android components. The mapping extension then turns this
 * flat response into the sectioned EvaluationDetail model. Nullable fields get fixed fallbacks
 * there, so the screen model needs fewer null checks.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The JSON key "is_minimum_content" fills isShowSectionCriteria. criteriaList, count and
 * pickingsStatus are non-null, so the response is expected to always carry them.
 */
@Parcelize
data class EvaluationDetailResponse(
    @SerializedName("criteria_list")
    val criteriaList: ArrayList<EvaluationDetail.Criteria>,
    @SerializedName("progress")
    val progress: Int? = 0,
    @SerializedName("competency")
    val competency: NewCompetencyDetail?,
    @SerializedName("target_proficiency_level")
    val targetProficiencyLevel: ProficiencyDetail?,
    @SerializedName("current_proficiency_level")
    val currentProficiencyLevel: ProficiencyDetail?,
    @SerializedName("evaluated_proficiency_level")
    val evaluatedProficiencyLevel: ProficiencyDetail?,
    @SerializedName("last_evaluate_datetime")
    val evaluateDateTime: String? = "",
    @SerializedName("snap_datetime")
    val snapDateTime: String? = "",
    @SerializedName("is_minimum_content")
    val isShowSectionCriteria: Boolean? = true,
    @SerializedName("is_competency_assessment_done")
    val isCompetencyAssessmentDone: Boolean? = false,
    @SerializedName("assessment_form")
    val assessFormName: String? = null,
    @SerializedName("is_view_result")
    val isShowViewResult: Boolean? = false,
    @SerializedName("is_evaluate")
    val isViewEvaluateIsEnable: Boolean? = false,
    @SerializedName("count")
    val count: Int,
    @SerializedName("pickings_status")
    val pickingsStatus: PickingsStatus
) : Parcelable {

    /**
     * Both fields are nullable and passed through unchanged into the header.
     */
    @Parcelize
    data class PickingsStatus(
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("display_name")
        val displayName: String? = null
    ) : Parcelable

}

/**
 * Builds the header, a two-item level list, progress, criteria and assessment sections. The level
 * list is ordered current level first, then target level, and a missing level becomes a
 * ProficiencyDetail named "-" with 0. For example, with no current level, progress null and a
 * target named "A", you get the list [("-",0), target] and ProgressDetail(0, "-", "A").
 * snapDateTime, the evaluated level name and assessFormName stay nullable.
 */
fun EvaluationDetailResponse.mapToEvaluationDetail(): EvaluationDetail {
    return EvaluationDetail(
        EvaluationDetail.HeaderDetail(
            competency ?: NewCompetencyDetail(),
            snapDateTime,
            evaluatedProficiencyLevel?.name,
            targetProficiencyLevel?.name ?: "-",
            pickingsStatus
        ),
        arrayListOf(
            currentProficiencyLevel ?: ProficiencyDetail("-", 0, null),
            targetProficiencyLevel ?: ProficiencyDetail("-", 0, null)
        ),
        EvaluationDetail.ProgressDetail(
            progress ?: 0,
            currentProficiencyLevel?.name ?: "-",
            targetProficiencyLevel?.name ?: "-"
        ),
        EvaluationDetail.CriteriaModel(
            isShowSectionCriteria ?: true,
            criteriaList
        ),
        EvaluationDetail.AssessmentResult(
            assessFormName,
            isCompetencyAssessmentDone ?: false,
            isViewEvaluateIsEnable ?: false,
            isShowViewResult ?: false,
            evaluateDateTime ?: ""
        )
    )
}
