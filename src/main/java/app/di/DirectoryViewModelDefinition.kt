/*
 * Koin definition that constructs DirectoryViewModelImpl from two use cases: FetchAccountsUseCase
 * and FetchTeamsDataUseCase, both resolved from the scope.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchAccountsUseCase
import com.talsazo.hrd.data.domain.FetchTeamsDataUseCase
import com.talsazo.hrd.ui.commo.directory.viewmodel.DirectoryViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Both use cases must already be defined in Koin, or get throws here.
 */
val DirectoryViewModelDefinition = { scope: Scope, parameters: ParametersHolder ->
    DirectoryViewModelImpl(
        scope.get<FetchAccountsUseCase>(),
        scope.get<FetchTeamsDataUseCase>()
    )
}
