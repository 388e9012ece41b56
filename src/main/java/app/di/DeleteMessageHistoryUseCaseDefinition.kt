/*
 * Koin definition lambda creating a DeleteMessageHistoryUseCase that delegates to the
 * CommoRepository resolved from the scope.
 */
package app.di

import com.talsazo.hrd.data.domain.DeleteMessageHistoryUseCase
import com.talsazo.hrd.data.repository.CommoRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val DeleteMessageHistoryUseCaseDefinition = { scope: Scope, parameters: ParametersHolder ->
    DeleteMessageHistoryUseCase(scope.get<CommoRepository>())
}
