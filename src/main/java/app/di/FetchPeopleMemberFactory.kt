/*
 * Builds a FetchPeopleMemberUseCase from a repository resolved by type in the Koin scope, the same
 * type the members view model requests.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchPeopleMemberUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FetchPeopleMemberFactory : Function2<Scope, ParametersHolder, FetchPeopleMemberUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = FetchPeopleMemberUseCase(
        repository = scope.get()
    )
}
