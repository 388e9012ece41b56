/*
 * Represents one rating option and turns it into a RatingResponse of its name and rate, without
 * the selection flag.
 */
package app.answer

import app.evaluation.answer.AnswerType
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.RatingResponse

data class RatingAnswer(
    val isSelected: Boolean = false,
    val name: String = "",
    val rate: Int = -1
) : AbstractResultHandler() {

    /**
     * Returns true only when this rating is selected.
     */
    override fun isEmpty() = isSelected

    override fun contains(element: Any?) = this == (element as? RatingAnswer)

    /**
     * Matches on rate alone; two unrated options, both -1, match each other.
     */
    override fun remove(element: Any?) = rate == (element as? RatingAnswer)?.rate

    override fun getOrder() = AnswerType.RatingType.instance

    override fun getKey(): RatingResponse {
        return RatingResponse(
            name,
            rate
        )
    }
}
