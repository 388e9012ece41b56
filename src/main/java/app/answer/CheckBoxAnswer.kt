/*
 * Represents one checkbox choice and turns it into a ChoiceResponse of id, name and sort, leaving
 * out isEnable and isSelected.
 */
package app.answer

import app.evaluation.answer.AnswerType
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ChoiceResponse

data class CheckBoxAnswer(
    val id: Int = -1,
    val isEnable: Boolean = true,
    val isSelected: Boolean = false,
    val name: String = "",
    val sort: Int? = null
) : AbstractResultHandler() {

    /**
     * Returns true only when this choice is selected.
     */
    override fun isEmpty() = isSelected

    override fun contains(element: Any?) = this == (element as? CheckBoxAnswer)

    /**
     * Matches on id alone, so two choices that were never given an id (both -1) match each other.
     */
    override fun remove(element: Any?) = id == (element as? CheckBoxAnswer)?.id

    override fun getOrder() = AnswerType.CheckboxType.instance

    override fun getKey(): ChoiceResponse {
        return ChoiceResponse(
            id,
            name,
            sort
        )
    }
}
