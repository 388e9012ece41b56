/*
 * Holds one question's state. answer and selectableDate are mutable, and answer is Any?, so it can
 * hold any shape of answer. The choice and location lists default to empty rather than null, and
 * maxSelect defaults to 0.
 */
package com.talsazo.hrd.data.model.ui.welretro

data class WelreTroQuestionModel(
    var answer: Any? = null,
    val choice: List<WelreTroChoiceModel> = emptyList(),
    val maxSelect: Int = 0,
    val key: String? = null,
    val isViewResult: Boolean = false,
    val isEditable: Boolean = false,
    val isOptional: Boolean = false,
    var selectableDate: List<java.util.Calendar>? = null,
    val locationDomestic: List<String> = emptyList(),
    val locationOverseas: List<String> = emptyList(),
)
