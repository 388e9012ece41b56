/*
 * Provides the team detail view model as a TeamDetailViewModelImpl, with use cases that fetch team
 * descriptions and members and that update and delete team members, all resolved from the Koin
 * scope.
 */
package app.di

import com.talsazo.hrd.ui.commo.team.viewmodel.TeamDetailViewModelImpl
import com.talsazo.hrd.ui.commo.team.viewmodel.TeamViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TeamViewModelFactory : Function2<Scope, ParametersHolder, TeamViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = TeamDetailViewModelImpl(
        fetchDescTeamsUseCase = scope.get(),
        fetchMemberUseCase = scope.get(),
        updateTeamMemberUseCase = scope.get(),
        deleteTeamMemberUseCase = scope.get()
    )
}
