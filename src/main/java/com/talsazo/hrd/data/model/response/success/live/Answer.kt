package com.talsazo.hrd.data.model.response.success.live

/**
 * A viewer's answer to a live question: the chosen choice (poll) or the text (questionnaire).
 */
data class Answer(
    val id: Int? = null,
    val choice_id: String? = null,
    val value: String? = null,
    val account: Account? = null,
) {
    data class Account(
        val id: Int? = null,
        val name: String? = null,
        val image: String? = null,
    )
}
