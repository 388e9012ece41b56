/*
 * Builds a FetchMessageSharedUseCase, resolving its single repository dependency by type from the
 * Koin scope that invokes the factory.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchMessageSharedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FetchMessageSharedFactory : Function2<Scope, ParametersHolder, FetchMessageSharedUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = FetchMessageSharedUseCase(
        repository = scope.get()
    )
}
