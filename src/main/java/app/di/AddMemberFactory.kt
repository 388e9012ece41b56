/*
 * Builds an AddMemberUseCase for the dependency container, resolving its repository by type from
 * the calling Koin scope.
 */
package app.di

import com.talsazo.hrd.data.domain.AddMemberUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AddMemberFactory : Function2<Scope, ParametersHolder, AddMemberUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = AddMemberUseCase(
        repository = scope.get()
    )
}
