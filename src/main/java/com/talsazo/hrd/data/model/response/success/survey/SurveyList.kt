/*
 * Groups a survey count with a current and a history list of SurveySlot, all optional.
 */
package com.talsazo.hrd.data.model.response.success.survey

data class SurveyList(
    val count_survey: Int? = null,
    val survey_list: List<SurveySlot>? = null,
    val survey_history_list: List<SurveySlot>? = null,
)
