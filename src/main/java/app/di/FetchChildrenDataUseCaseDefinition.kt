/*
 * Koin definition lambda producing a FetchChildrenDataUseCase wired to the OMRepository resolved
 * from the scope.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchChildrenDataUseCase
import com.talsazo.hrd.data.repository.OMRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FetchChildrenDataUseCaseDefinition = { scope: Scope, parameters: ParametersHolder ->
    FetchChildrenDataUseCase(scope.get<OMRepository>())
}
