/*
 * Koin definition lambda creating a SearchRoomUseCase backed by the scope's CommoRepository.
 */
package app.di

import com.talsazo.hrd.data.domain.SearchRoomUseCase
import com.talsazo.hrd.data.repository.CommoRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SearchRoomUseCaseDefinition = { scope: Scope, parameters: ParametersHolder ->
    SearchRoomUseCase(scope.get<CommoRepository>())
}
