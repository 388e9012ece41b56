/*
 * Koin definition lambda creating a FetchRoomsUseCase backed by the scope's CommoRepository.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchRoomsUseCase
import com.talsazo.hrd.data.repository.CommoRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FetchRoomsUseCaseDefinition = { scope: Scope, parameters: ParametersHolder ->
    FetchRoomsUseCase(scope.get<CommoRepository>())
}
