package app.di

import com.talsazo.hrd.data.repository.CommoRepository
import com.talsazo.hrd.ui.commo.read.viewmodel.ReadDetailViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition producing ReadDetailViewModelImpl, constructed with the CommoRepository resolved
 * from the scope.
 */
val ReadViewModelDefinition = { scope: Scope, parameters: ParametersHolder ->
    ReadDetailViewModelImpl(scope.get<CommoRepository>())
}
