/*
 * Wraps only the nested progress object, which stays null when the JSON omits it.
 */
package com.talsazo.hrd.data.model.response.success.externaltraining

import com.google.gson.annotations.SerializedName

data class ExternalTrainingTransactionResponse(
    @SerializedName("progress") val progress: ExternalTrainingTransactionProgressResponse? = null,
)
