/*
 * Holds the id and display text of a survey's content, nested in each survey entry.
 */
package com.talsazo.hrd.data.model.response.success.externaltraining

import com.google.gson.annotations.SerializedName

data class ExternalTrainingLearningResultSurveyContentResponse(
    @SerializedName("id")
    val id:Int? = null,
    @SerializedName("survey_type_display")
    val surveyTypeDisplay:String? = null
)
