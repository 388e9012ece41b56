/*
 * Three learning counts read from JSON, each 0 when its key is missing.
 */
package com.talsazo.hrd.data.model.response.success.account

import com.google.gson.annotations.SerializedName

data class LearningSummary(
    @SerializedName("complete_learning") val completeLearning: Int = 0,
    @SerializedName("lanre_lio") val lanreLio: Int = 0,
    val certificates: Int = 0,
)
