/*
 * Koin definition lambda creating a FetchPeopleUseCase backed by the scope's OMRepository.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchPeopleUseCase
import com.talsazo.hrd.data.repository.OMRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FetchPeopleUseCaseDefinition = { scope: Scope, parameters: ParametersHolder ->
    FetchPeopleUseCase(scope.get<OMRepository>())
}
