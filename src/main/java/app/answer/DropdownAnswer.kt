/*
 * Keeps a dropdown's original answer, its choices and the newly picked choice; only the new pick
 * is returned as the key, and that key is null until something is picked.
 */
package app.answer

import app.evaluation.answer.AnswerType
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ChoiceResponse

data class DropdownAnswer(
    val answer: ChoiceResponse? = null,
    val choiceList: List<ChoiceResponse> = listOf(),
    var newAnswer: ChoiceResponse? = null
) : AbstractResultHandler() {

    /**
     * True once a new choice is set, whatever the original answer is.
     */
    override fun isEmpty(): Boolean {
        return newAnswer != null
    }

    override fun contains(element: Any?): Boolean = this == (element as? DropdownAnswer)

    /**
     * Compares the original answer, not newAnswer.
     */
    override fun remove(element: Any?) = answer == (element as? DropdownAnswer)?.answer

    override fun getOrder() = AnswerType.DropdownType.instance

    override fun getKey() = newAnswer

}
