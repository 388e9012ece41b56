/*
 * Reads only a request form's id, ignoring any other keys.
 */
package com.talsazo.hrd.data.model.response.success.externaltraining

import com.google.gson.annotations.SerializedName

data class ExternalTrainingProgressRequestFormResponse(
    @SerializedName("id")
    val id: Int? = null
)
