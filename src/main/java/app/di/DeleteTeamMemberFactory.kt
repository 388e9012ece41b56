/*
 * Builds a DeleteTeamMemberUseCase whose repository is resolved by type from the Koin scope each
 * time the factory runs.
 */
package app.di

import com.talsazo.hrd.data.domain.DeleteTeamMemberUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteTeamMemberFactory : Function2<Scope, ParametersHolder, DeleteTeamMemberUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = DeleteTeamMemberUseCase(
        repository = scope.get()
    )
}
