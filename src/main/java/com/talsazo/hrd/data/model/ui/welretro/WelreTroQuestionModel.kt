package com.talsazo.hrd.data.model.ui.welretro

import com.google.gson.annotations.SerializedName

data class WelreTroQuestionModel(
    var answer: String? = null,
    val choice: List<Any>? = null,
    @SerializedName("max_select") val maxSelect: Int? = null,
    val key: String? = null,
    val isViewResult: Boolean? = null,
    val isEditable: Boolean? = null,
    val isOptional: Boolean? = null,
)
