package com.talsazo.hrd.data.model.response.success.account

import com.google.gson.annotations.SerializedName

data class LearningSummary(
    @SerializedName("complete_learning") val completeLearning: Int? = null,
    @SerializedName("lanre_lio") val lanreLio: Int? = null,
    val certificates: Int? = null,
)
