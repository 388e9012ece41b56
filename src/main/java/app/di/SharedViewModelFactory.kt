/*
 * Provides the shared view model as a SharedViewModelImpl, giving it the by-type shared message
 * use case and the message-group socket helper, both resolved from the Koin scope.
 */
package app.di

import com.talsazo.hrd.ui.commo.shared.viewmodel.SharedViewModel
import com.talsazo.hrd.ui.commo.shared.viewmodel.SharedViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SharedViewModelFactory : Function2<Scope, ParametersHolder, SharedViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SharedViewModelImpl(
        fetchMessageSharedByTypeUseCase = scope.get(),
        messageGroupSocketHelper = scope.get()
    )
}
