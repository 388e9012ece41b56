/*
 * Koin definition lambda creating a ForwardMessageUseCase that uses the CommoRepository resolved
 * from the scope.
 */
package app.di

import com.talsazo.hrd.data.domain.ForwardMessageUseCase
import com.talsazo.hrd.data.repository.CommoRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ForwardMessageUseCaseDefinition = { scope: Scope, parameters: ParametersHolder ->
    ForwardMessageUseCase(scope.get<CommoRepository>())
}
