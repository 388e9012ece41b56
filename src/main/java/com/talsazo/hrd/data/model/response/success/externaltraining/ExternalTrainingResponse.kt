/*
 * Holds one external training item that Gson reads from JSON. The category and provider are nested
 * objects, and the period date stays raw text; every field is null when its key is absent.
 */
package com.talsazo.hrd.data.model.response.success.externaltraining

import com.google.gson.annotations.SerializedName

data class ExternalTrainingResponse(
    @SerializedName("category") val category: ExternalTrainingCategoryResponse? = null,
    @SerializedName("content_period_date") val contentPeriodDate: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("provider") val provider: ExternalTrainingProviderResponse? = null,
)
