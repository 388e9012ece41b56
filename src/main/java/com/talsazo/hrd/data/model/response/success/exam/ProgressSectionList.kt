/*
 * Has the same shape as PassScoreStatus, except that old_score keeps its JSON name rather than
 * mapping to a camelCase field.
 */
package com.talsazo.hrd.data.model.response.success.exam

import com.google.gson.annotations.SerializedName

data class ProgressSectionList(
    val is_regrade: Boolean? = null,
    @SerializedName("full_score") val fullScore: String? = null,
    val old_score: String? = null,
    @SerializedName("user_score") val userScore: String? = null,
    val status: Int? = null,
)
