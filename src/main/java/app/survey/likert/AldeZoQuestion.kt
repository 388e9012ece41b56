/*
 * Represents one Likert-style survey question as a list item. The answer starts as null and is the
 * only mutable field. Two items count as the same row when their ids match, and as unchanged when
 * every field, answer included, is equal.
 */
package app.survey.likert

import com.talsazo.hrd.data.model.response.base.BaseQuestion
import aldezo.SurveyItem
import aldezo.ViewType

data class AldeZoQuestion(
  var answer: Int? = null,
  val id: Int = -1,
  val isOptional: Boolean = true,
  val labelMax: String = "",
  val labelMin: String = "",
  val name: String = "",
) : SurveyItem() {
  override fun isContentSame(other: Any?): Boolean {
    return this == other
  }

  override fun isItemSame(other: Any?) = other is AldeZoQuestion && id == other.id

  override fun viewType() = ViewType.ChoiceType

  companion object {
    /**
     * Null labels become empty strings, and the answer is left null for the user to fill in.
     */
    fun fromResponse(response: BaseQuestion) = AldeZoQuestion(
      id = response.id,
      isOptional = response.is_optional,
      labelMax = response.label_max.orEmpty(),
      labelMin = response.label_min.orEmpty(),
      name = response.name
    )
  }

}
