/*
 * Koin definition lambda creating an InsertTeamUseCase backed by the scope's OMRepository.
 */
package app.di

import com.talsazo.hrd.data.domain.InsertTeamUseCase
import com.talsazo.hrd.data.repository.OMRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val InsertTeamUseCaseDefinition = { scope: Scope, parameters: ParametersHolder ->
    InsertTeamUseCase(scope.get<OMRepository>())
}
