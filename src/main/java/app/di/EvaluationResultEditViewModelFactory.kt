/*
 * Creates EvaluationResultEditViewModel for Koin as an EvaluationEditResultViewModelImpl. It wires
 * in a CompetencyDetailRepository and a CompetencyLevelRepository, both resolved from the scope.
 */
package app.di

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyDetailRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyLevelRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationresultedit.viewmodel.EvaluationEditResultViewModelImpl
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationresultedit.viewmodel.EvaluationResultEditViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object EvaluationResultEditViewModelFactory : Lambda<EvaluationResultEditViewModel>(2), Function2<Scope, ParametersHolder, EvaluationResultEditViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): EvaluationResultEditViewModel {
        // Both repositories are resolved inline as constructor arguments, which are evaluated left
        // to right. The detail repository is looked up before the level repository, and a failure
        // in either prevents construction.
        return EvaluationEditResultViewModelImpl(
            scope.get<CompetencyDetailRepository>(CompetencyDetailRepository::class, null, null),
            scope.get<CompetencyLevelRepository>(CompetencyLevelRepository::class, null, null)
        )
    }
}
