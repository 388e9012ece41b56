/*
 * Represents one radio option and turns it into a ChoiceResponse of id, name and sort, without the
 * checked flag.
 */
package app.answer

import app.evaluation.answer.AnswerType
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ChoiceResponse

data class RadioAnswer(
    val isChecked: Boolean = false,
    val name: String = "",
    val id: Int = -1,
    val sort: Int? = null
) : AbstractResultHandler() {

    /**
     * Returns true only when the option is checked.
     */
    override fun isEmpty(): Boolean = isChecked

    override fun contains(element: Any?) = this == (element as? RadioAnswer)

    /**
     * Matches on id alone, so options with the same id but different names match, and two default
     * ids of -1 also match.
     */
    override fun remove(element: Any?) = id == (element as? RadioAnswer)?.id

    override fun getOrder() = AnswerType.RadioButtonType.instance

    override fun getKey(): ChoiceResponse {
        return ChoiceResponse(
            id,
            name,
            sort
        )
    }
}
