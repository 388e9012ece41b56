/*
 * Holds is_regrade, status and three scores as Strings; @SerializedName maps the scores from
 * snake_case keys.
 */
package com.talsazo.hrd.data.model.response.success.exam

import com.google.gson.annotations.SerializedName

data class PassScoreStatus(
    val is_regrade: Boolean? = null,
    @SerializedName("full_score") val fullScore: String? = null,
    @SerializedName("old_score") val oldScore: String? = null,
    @SerializedName("user_score") val userScore: String? = null,
    val status: Int? = null,
)
