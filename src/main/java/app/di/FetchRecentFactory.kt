/*
 * Builds a FetchRecentUseCase whose repository comes from the Koin scope, found by the constructor
 * parameter's type.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchRecentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FetchRecentFactory : Function2<Scope, ParametersHolder, FetchRecentUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = FetchRecentUseCase(
        repository = scope.get()
    )
}
