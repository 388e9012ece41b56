/*
 * Holds the header of an assessment: the form name, competency, and current and target
 * proficiency, tagged with kind HeaderType.
 */
package assessment

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetencyDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ProficiencyDetail
import evaluation.EvaluationItemType

data class AssessmentFormDetail(
        val assessmentForm: String? = null,
        val competency: NewCompetencyDetail? = null,
        val currentProficiency: ProficiencyDetail? = null,
        val targetProficiency: ProficiencyDetail? = null,
) : AssessItem() {

    override fun matches(other: Any?): Boolean = this@AssessmentFormDetail == other

    /**
     * Compares only assessmentForm; when it is null, this also matches any
     * non-AssessmentFormDetail, because that cast gives null.
     */
    override fun sameIdAs(other: Any?): Boolean {
        return assessmentForm == (other as? AssessmentFormDetail)?.assessmentForm
    }

    override fun kind(): EvaluationItemType = EvaluationItemType.HeaderType
}
