/*
 * Koin definition lambda creating a FetchMyActivityUseCase on top of the TransactionRepository
 * that the scope resolves.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchMyActivityUseCase
import com.talsazo.hrd.data.repository.TransactionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FetchMyActivityUseCaseDefinition = { scope: Scope, parameters: ParametersHolder ->
    FetchMyActivityUseCase(scope.get<TransactionRepository>())
}
