package com.talsazo.hrd.data.model.response.success.learningplaylist

import com.google.gson.annotations.SerializedName

data class ContentPeriodPublish(
    val type: Int? = null,
    @SerializedName("type_publish") val typePublish: String? = null,
)
