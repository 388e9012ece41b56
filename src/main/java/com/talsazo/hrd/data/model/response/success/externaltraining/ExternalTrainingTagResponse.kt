/*
 * Wraps a single tag name, which is null when the key is missing.
 */
package com.talsazo.hrd.data.model.response.success.externaltraining

import com.google.gson.annotations.SerializedName

data class ExternalTrainingTagResponse(
    @SerializedName("name") val name : String ?= null
)
