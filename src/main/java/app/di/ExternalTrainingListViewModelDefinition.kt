package app.di

import com.talsazo.hrd.ui.main.content.main.externaltraining.list.ExternalTrainingListViewModel
import com.talsazo.hrd.ui.main.content.main.externaltraining.list.ExternalTrainingListViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each call builds a new external-training list view model over the scope's repository.
 */
internal object ExternalTrainingListViewModelDefinition : (Scope, ParametersHolder) -> ExternalTrainingListViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ExternalTrainingListViewModel {
        return ExternalTrainingListViewModelImpl(
            repository = scope.get()
        )
    }
}
