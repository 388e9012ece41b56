/*
 * Mutable holder for one quiz entry: four option strings, a description, a show flag and an
 * untyped answer.
 */
package com.talsazo.hrd.data.model.response.success.flashcard

data class QuizLayout(
    var show: Boolean? = null,
    var answer: Any? = null,
    var option1: String? = null,
    var option2: String? = null,
    var option3: String? = null,
    var option4: String? = null,
    var description: String? = null,
)
