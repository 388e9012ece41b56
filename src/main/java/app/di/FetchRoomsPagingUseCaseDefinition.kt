/*
 * Koin definition lambda creating a FetchRoomsPagingUseCase backed by the CommoRepository resolved
 * from the scope.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchRoomsPagingUseCase
import com.talsazo.hrd.data.repository.CommoRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FetchRoomsPagingUseCaseDefinition = { scope: Scope, parameters: ParametersHolder ->
    FetchRoomsPagingUseCase(scope.get<CommoRepository>())
}
