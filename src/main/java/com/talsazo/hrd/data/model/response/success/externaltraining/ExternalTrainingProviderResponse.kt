/*
 * Reads just a provider's name, left null when missing.
 */
package com.talsazo.hrd.data.model.response.success.externaltraining

import com.google.gson.annotations.SerializedName

data class ExternalTrainingProviderResponse(
    @SerializedName("name")
    val name:String? = null
)
