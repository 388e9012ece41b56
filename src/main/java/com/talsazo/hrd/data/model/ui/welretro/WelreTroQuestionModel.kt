package com.talsazo.hrd.data.model.ui.welretro

data class WelreTroQuestionModel(
    var answer: Any? = null,
    val choice: List<Choice> = emptyList(),
    val maxSelect: Int = 0,
    val key: String? = null,
    val isViewResult: Boolean? = null,
    val isEditable: Boolean? = null,
    val isOptional: Boolean? = null,
) {
    data class Choice(
        val id: Int? = null,
        val name: String? = null,
    )
}
