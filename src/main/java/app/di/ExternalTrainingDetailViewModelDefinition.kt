package app.di

import com.talsazo.hrd.ui.main.content.main.externaltraining.detail.ExternalTrainingDetailViewModel
import com.talsazo.hrd.ui.main.content.main.externaltraining.detail.ExternalTrainingDetailViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the external-training detail view model. The caller passes one Int parameter, the
 * external training id (ExternalTrainingDetailActivity's requestId); the rest comes from the scope.
 */
internal object ExternalTrainingDetailViewModelDefinition : (Scope, ParametersHolder) -> ExternalTrainingDetailViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ExternalTrainingDetailViewModel {
        return ExternalTrainingDetailViewModelImpl(
            externalTrainingRepository = scope.get(),
            externalTrainingId = params.get<Int>(0).toString(),
            approvalResultRepository = scope.get(),
            equivalentRepository = scope.get(),
            uploadFileUseCase = scope.get()
        )
    }
}
