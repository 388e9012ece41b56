/*
 * Reads experience month and year from JSON. Each getter turns a missing value into 0, so
 * {"count_experience_year": 2} gives month 0 and year 2.
 */
package com.talsazo.hrd.data.model.response.success.account

import com.google.gson.annotations.SerializedName

data class CountExperience(
    @SerializedName("count_experience_month") val month: Int? = null,
    @SerializedName("count_experience_year") val year: Int? = null,
) {
    val count_experience_month: Int get() = month ?: 0
    val count_experience_year: Int get() = year ?: 0
}
