/*
 * Builds a FetchMessageListUseCase, taking its repository from the Koin scope by the constructor
 * parameter's type on each invocation.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchMessageListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FetchMessageListFactory : Function2<Scope, ParametersHolder, FetchMessageListUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = FetchMessageListUseCase(
        repository = scope.get()
    )
}
