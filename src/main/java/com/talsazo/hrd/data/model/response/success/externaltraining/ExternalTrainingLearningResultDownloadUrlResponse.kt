/*
 * Carries the url for downloading a learning result, which is null when absent.
 */
package com.talsazo.hrd.data.model.response.success.externaltraining

import com.google.gson.annotations.SerializedName

data class ExternalTrainingLearningResultDownloadUrlResponse (
    @SerializedName("url")
    val url: String? = null
)
