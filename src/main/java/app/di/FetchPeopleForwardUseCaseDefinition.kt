/*
 * Koin definition lambda producing a FetchPeopleForwardUseCase wired to the OMRepository resolved
 * from the scope.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchPeopleForwardUseCase
import com.talsazo.hrd.data.repository.OMRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FetchPeopleForwardUseCaseDefinition = { scope: Scope, parameters: ParametersHolder ->
    FetchPeopleForwardUseCase(scope.get<OMRepository>())
}
