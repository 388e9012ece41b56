package com.talsazo.hrd.data.model.ui

import com.google.gson.annotations.SerializedName

data class CoordinatorsModel(
    @SerializedName("enrollment_model") val enrollmentModel: String? = null,
)
