/*
 * Reads a training category's name from JSON, left null when absent.
 */
package com.talsazo.hrd.data.model.response.success.externaltraining

import com.google.gson.annotations.SerializedName

data class ExternalTrainingCategoryResponse(
    @SerializedName("name")
    val name: String? = null
)
