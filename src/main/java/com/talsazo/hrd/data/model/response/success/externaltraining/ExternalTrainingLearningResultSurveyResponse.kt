/*
 * Describes one entry of a learning result's survey_list, read by Gson.
 */
package com.talsazo.hrd.data.model.response.success.externaltraining

import com.google.gson.annotations.SerializedName

/**
 * content nests the survey's content object; isSubmit stays null when its key is missing.
 */
data class ExternalTrainingLearningResultSurveyResponse(
    @SerializedName("content")
    val content:ExternalTrainingLearningResultSurveyContentResponse? = null,

    @SerializedName("id")
    val id:Int? = null,

    @SerializedName("is_submit")
    val isSubmit:Boolean? = null,

    @SerializedName("name")
    val name:String? = null
)
