/*
 * Provides the team creation view model as a TeamViewModelImpl, giving it both the insert and the
 * update team use cases, each resolved by type from the Koin scope.
 */
package app.di

import com.talsazo.hrd.ui.commo.create.team.viewmodel.TeamCreateViewModel
import com.talsazo.hrd.ui.commo.create.team.viewmodel.TeamViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateTeamViewModelFactory :
    Function2<Scope, ParametersHolder, TeamCreateViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = TeamViewModelImpl(
        insertTeamUseCase = scope.get(),
        updateTeamUseCase = scope.get()
    )
}
