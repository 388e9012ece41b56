/*
 * Totals for one content provider. @SerializedName maps the snake_case JSON keys onto camelCase
 * fields, while provider, count and results keep their JSON names. Every field is nullable.
 */
package com.talsazo.hrd.data.model.response.success.contentprovidersummary

import com.google.gson.annotations.SerializedName
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider

data class ContentProviderSummary(
    val provider: ContentProvider? = null,
    @SerializedName("total_lanre_lio_second") val totalLanreLioSecond: String? = null,
    @SerializedName("total_time_spending_second") val totalTimeSpendingSecond: String? = null,
    @SerializedName("total_added") val totalAdded: Int? = null,
    @SerializedName("total_completed") val totalCompleted: Int? = null,
    val count: Int? = null,
    val results: List<Any>? = null,
)
