package app.di

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.viewmodel.EvaluationViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.viewmodel.CompetencyEvaluationViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each call builds a new competency evaluation view model over the scope's EvaluationRepository.
 */
internal object EvaluationViewModelDefinition : (Scope, ParametersHolder) -> EvaluationViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): EvaluationViewModel {
        return CompetencyEvaluationViewModelImpl(
            repo = scope.get()
        )
    }
}
