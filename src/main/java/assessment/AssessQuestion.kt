/*
 * Holds one assessment question with its answer handlers and limits, and converts it to a
 * QuestionResponse. matches uses full data-class equality, while sameIdAs compares only id.
 * isComplete and toResponse both read the handlers through isEmpty() and key, and branch on the
 * AnswerType.
 */
package assessment

import app.answer.AbstractResultHandler
import app.answer.DropdownAnswer
import app.evaluation.answer.AnswerType
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ChoiceResponse
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.QuestionResponse
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.RatingResponse
import evaluation.EvaluationItemType

data class AssessQuestion(
        var answer: List<AbstractResultHandler> = listOf(),
        val desc: String = "",
        val id: Int = -1,
        val isGenerated: Boolean? = null,
        val isOptional: Boolean = false,
        val maxSelection: Int? = null,
        val name: String = "",
        val sort: Int? = null,
        val type: AnswerType = AnswerType.RatingType.instance,
        val valueMax: Int? = null,
        val valueMin: Int? = null,
) : AssessItem() {

    override fun matches(other: Any?): Boolean = this@AssessQuestion == other

    /**
     * Anything that is not an AssessQuestion yields a null id, so the result is false.
     */
    override fun sameIdAs(other: Any?): Boolean = id == (other as? AssessQuestion)?.id

    override fun kind(): EvaluationItemType = EvaluationItemType.QuestionType

    /**
     * Optional questions are always complete. Otherwise a question needs at least one handler
     * whose isEmpty() returns true, or must be an InformationType; an empty answer list on any
     * other type gives false.
     */
    fun isComplete(): Boolean {
        if (isOptional)
            return true

        return answer.any { it.isEmpty() } || type is AnswerType.InformationType
    }

    fun toResponse(): QuestionResponse {
        // Selection types send the keys of handlers whose isEmpty() is true, or null when there
        // are none. Text and number types send only the first such key, and other types send null.
        // Dropdowns take their choices from each DropdownAnswer's choiceList, while other types
        // use the keys that are ChoiceResponse.
        return QuestionResponse(
                answer = when (type) {
                    is AnswerType.AttachmentType,
                    is AnswerType.CheckboxType,
                    is AnswerType.DropdownType,
                    is AnswerType.RadioButtonType,
                    is AnswerType.RatingType,
                    -> answer.filter { it.isEmpty() }.mapNotNull { it.key }.takeIf { answIds -> answIds.isNotEmpty() }

                    is AnswerType.TextAreaType,
                    is AnswerType.TextFieldType,
                    is AnswerType.NumberType
                    -> answer.firstOrNull { it.isEmpty() }?.key

                    else -> null
                },
                choice = when (type) {
                    is AnswerType.DropdownType -> answer.filterIsInstance<DropdownAnswer>().map { it.choiceList }.flatten()
                    else -> answer.mapNotNull { it.key as? ChoiceResponse }
                },
                desc = desc,
                id = id,
                isGenerated = isGenerated,
                isOptional = isOptional,
                maxSelection = maxSelection,
                name = name,
                rating = answer.mapNotNull { it.key as? RatingResponse },
                sort = sort,
                type = type.typeName,
                valueMax = valueMax,
                valueMin = valueMin,
        )
    }
}
