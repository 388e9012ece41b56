/*
 * Holds one instructor's name from the JSON key name, which may be null.
 */
package com.talsazo.hrd.data.model.response.success.externaltraining

import com.google.gson.annotations.SerializedName

data class ExternalTrainingInstructorResponse(
    @SerializedName("name")
    val name: String? = null
)
