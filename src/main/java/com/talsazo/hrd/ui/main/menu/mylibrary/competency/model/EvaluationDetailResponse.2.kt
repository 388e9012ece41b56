package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

/**
 * Every missing field gets a placeholder so the screen never handles an absent level. Names fall
 * back to "-", progress falls back to 0, and the level list always holds current then target.
 * Criteria default to shown.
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
