/*
 * Builds an UpdateTeamMemberUseCase, resolving its repository by type from the Koin scope, the
 * same type the team detail view model requests.
 */
package app.di

import com.talsazo.hrd.data.domain.UpdateTeamMemberUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateTeamMemberFactory : Function2<Scope, ParametersHolder, UpdateTeamMemberUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = UpdateTeamMemberUseCase(
        repository = scope.get()
    )
}
