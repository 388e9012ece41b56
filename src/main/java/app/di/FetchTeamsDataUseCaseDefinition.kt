/*
 * Koin definition lambda producing a FetchTeamsDataUseCase wired to the OMRepository resolved from
 * the scope.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchTeamsDataUseCase
import com.talsazo.hrd.data.repository.OMRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FetchTeamsDataUseCaseDefinition = { scope: Scope, parameters: ParametersHolder ->
    FetchTeamsDataUseCase(scope.get<OMRepository>())
}
