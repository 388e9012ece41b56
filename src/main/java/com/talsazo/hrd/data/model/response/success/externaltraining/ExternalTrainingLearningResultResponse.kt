/*
 * Gson reads one learning-result JSON object into this type, binding each snake_case key through
 * @SerializedName and parsing survey_list and upload_list into their own response classes.
 */
package com.talsazo.hrd.data.model.response.success.externaltraining

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a key missing from the JSON stays null and
 * callers must check before use.
 */
data class ExternalTrainingLearningResultResponse (
    @SerializedName("answer_list")
    val answerList:List<String>? = null,

    @SerializedName("id")
    val id:Int? = null,

    @SerializedName("instructor")
    val instructor:String? = null,

    @SerializedName("is_show_submit_button")
    val isShowSubmitButton:Boolean? = null,

    @SerializedName("learning_status")
    val learningStatus:Int? = null,

    @SerializedName("note")
    val note:String? = null,

    @SerializedName("require_answer_list")
    val requireAnswerList:List<String>? = null,

    @SerializedName("survey_list")
    val surveyList:List<ExternalTrainingLearningResultSurveyResponse>? = null,

    @SerializedName("upload_list")
    val uploadList:List<ExternalTrainingLearningResultUploadResponse>? = null
)
