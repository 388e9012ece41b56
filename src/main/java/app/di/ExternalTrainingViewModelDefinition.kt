/*
 * Koin definition that supplies the external-training view model as its MyLibrary implementation.
 * The transaction repository is resolved from the scope, and any parameters passed at injection
 * are ignored.
 */
package app.di

import com.talsazo.hrd.ui.main.menu.mylibrary.content.externaltraining.viewmodel.ExternalTrainingViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.content.externaltraining.viewmodel.MyLibraryExternalTrainingViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExternalTrainingViewModelDefinition : (Scope, ParametersHolder) -> ExternalTrainingViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ExternalTrainingViewModel {
        return MyLibraryExternalTrainingViewModelImpl(
            transactionRepo = scope.get()
        )
    }
}
