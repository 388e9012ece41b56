/*
 * Koin definition lambda producing a FetchAccountsUseCase wired to the OMRepository resolved from
 * the scope.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchAccountsUseCase
import com.talsazo.hrd.data.repository.OMRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FetchAccountsUseCaseDefinition = { scope: Scope, parameters: ParametersHolder ->
    FetchAccountsUseCase(scope.get<OMRepository>())
}
