/*
 * Carries the instructor, a numeric learning status and a note read from JSON. Any key that is
 * absent leaves its field null.
 */
package com.talsazo.hrd.data.model.response.success.externaltraining

import com.google.gson.annotations.SerializedName

data class ExternalTrainingSubmitLearningResultResponse(
    @SerializedName("instructor") val instructor: String? = null,
    @SerializedName("learning_status") val learningStatus: Int? = null,
    @SerializedName("note") val note: String? = null,
)
