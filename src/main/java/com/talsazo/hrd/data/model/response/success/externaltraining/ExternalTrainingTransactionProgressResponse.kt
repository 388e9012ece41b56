/*
 * Holds learning progress: the total and completed material counts, a percent, and a numeric
 * status with its display label. Every field is nullable, so callers must handle keys that are
 * absent.
 */
package com.talsazo.hrd.data.model.response.success.externaltraining

import com.google.gson.annotations.SerializedName

data class ExternalTrainingTransactionProgressResponse(
    @SerializedName("count_material") val countMaterial: Int? = null,
    @SerializedName("count_material_complete") val countMaterialComplete: Int? = null,
    @SerializedName("percent") val percent: Int? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("status_label") val statusLabel: String? = null,
)
