/*
 * Holds one assessment section with its questions and converts it to a SectionResponse. matches
 * uses full data-class equality, sameIdAs compares only id, and kind reports FooterType.
 */
package assessment

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.SectionResponse
import evaluation.EvaluationItemType

data class AssessSection(
        val assessment: AssessmentFormDetail? = null,
        val desc: String = "",
        val id: Int = -1,
        val isGenerated: Boolean? = null,
        val name: String = "",
        val assessmentQuestion: List<AssessQuestion> = listOf(),
        val sort: Int? = null,
) : AssessItem() {

    override fun matches(other: Any?): Boolean = this@AssessSection == other

    override fun sameIdAs(other: Any?): Boolean = id == (other as? AssessSection)?.id

    override fun kind(): EvaluationItemType = EvaluationItemType.FooterType

    /**
     * Each question is converted by its own toResponse in list order; the assessment field is not
     * carried into the response.
     */
    fun toResponse(): SectionResponse {
        return SectionResponse(
                id = id,
                name = name,
                desc = desc,
                sort = sort,
                isGenerated = isGenerated,
                question = assessmentQuestion.map { it.toResponse() })
    }
}
