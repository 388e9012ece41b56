package app.di

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.history.viewmodel.EvaluationHistoryViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.history.viewmodel.EvaluationHistoryViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each call builds a new evaluation history view model over the scope's EvaluationHistoryRepository.
 */
internal object EvaluationHistoryViewModelDefinition : (Scope, ParametersHolder) -> EvaluationHistoryViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): EvaluationHistoryViewModel {
        return EvaluationHistoryViewModelImpl(
            repository = scope.get()
        )
    }
}
