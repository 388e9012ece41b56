/*
 * Koin definition that builds TransactionRepositoryImpl around the TransactionService resolved
 * from the calling scope.
 */
package app.di

import com.talsazo.hrd.data.remote.service.TransactionService
import com.talsazo.hrd.data.repository.TransactionRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val TransactionRepositoryDefinition = { scope: Scope, parameters: ParametersHolder ->
    TransactionRepositoryImpl(scope.get<TransactionService>())
}
