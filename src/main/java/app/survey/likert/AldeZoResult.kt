/*
 * Turns a survey result response into slider data. The labels, the values and a single shared
 * maximum all come from the same response, and a null response gives empty lists and a maximum of
 * 0f. Because isItemSame always returns true, any two results count as the same list item.
 */
package app.survey.likert

import com.talsazo.hrd.data.model.response.success.survey.AldeZoResultResponse
import aldezo.SurveyItem
import aldezo.ViewType

data class AldeZoResult(
  val label: List<String> = emptyList(),
  val max: Float = 0f,
  val value: List<Float> = emptyList()
) : SurveyItem() {
  override fun isContentSame(other: Any?): Boolean {
    return this == other
  }

  override fun isItemSame(other: Any?): Boolean {
    return true
  }

  override fun viewType() = ViewType.SliderType

  companion object {
    // Labels and values keep the first entry, followed by the remaining entries in reverse order
    fun fromResponse(res: AldeZoResultResponse?) = AldeZoResult(
        label = res?.indicators?.map {
          // For the names A, B, C, D: take(1) gives A, and reversed().dropLast(1) gives D, C, B,
          // so the result is A, D, C, B. An empty list stays empty.
          it.name.orEmpty()
        }?.let { it.take(1) + it.reversed().dropLast(1) } ?: emptyList(),
        max = res
            ?.indicators
            ?.maxOfOrNull { it.max ?: 0 }?.toFloat() ?: 0f,
        value = res
            ?.value
            ?.map(Double::toFloat)
            ?.let { it.take(1) + it.reversed().dropLast(1) } ?: emptyList()
    )
  }
}
