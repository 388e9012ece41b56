package com.talsazo.hrd.data.model.response.success.flashcard

data class QuizLayout(
    var show: String? = null,
    var answer: Any? = null,
    var option1: String? = null,
    var option2: Boolean? = null,
    var option3: Boolean? = null,
    var option4: Boolean? = null,
    var description: String? = null,
)
