package com.talsazo.hrd.data.model.ui.welretro

data class WelreTroQuestionModel(
    var answer: Any? = null,
    val choice: List<Any>? = null,
    val maxSelect: Int? = null,
    val key: String? = null,
    val isViewResult: Boolean? = null,
    val isEditable: Boolean? = null,
    val isOptional: Boolean? = null,
)
