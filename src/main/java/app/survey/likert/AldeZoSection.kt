/*
 * Builds a survey section item from a response. Its questions are ordered by their sort field and
 * then converted into AldeZoQuestion items. The position passed in becomes a one-based sort
 * number. Sections are matched by id and compared for content by full equality, so any change to a
 * question, including its answer, marks the section as changed.
 */
package app.survey.likert

import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import aldezo.SurveyItem
import aldezo.ViewType

data class AldeZoSection(
  val id: Int = -1,
  val name: String = "",
  val question: List<AldeZoQuestion> = emptyList(),
  val sort: Int = -1
) : SurveyItem() {

  override fun isContentSame(other: Any?): Boolean {
   return this == other
  }

  override fun isItemSame(other: Any?) = other is AldeZoSection && id == other.id

  override fun viewType() = ViewType.TextType

  companion object {
    /**
     * A null question_list becomes an empty section. The index is zero-based, so index 0 gives
     * sort 1.
     */
    fun fromResponse(index: Int, response: SurveySection) = AldeZoSection(
      id = response.id,
      name = response.name,
      question = response
        .question_list
        .orEmpty()
        .sortedWith(QuestionSortComparator())
        .map(AldeZoQuestion::fromResponse),
      sort = index + 1
    )

    /**
     * Orders questions ascending by sort. sortedWith is stable, so questions with equal sort
     * values keep the order they had in the response.
     */
    class QuestionSortComparator : Comparator<BaseQuestion> {
      override fun compare(first: BaseQuestion, second: BaseQuestion): Int {
        return compareValues(first.sort, second.sort)
      }

    }

  }
}
