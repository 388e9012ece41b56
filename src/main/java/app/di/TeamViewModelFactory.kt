package app.di

import com.talsazo.hrd.ui.commo.team.viewmodel.TeamDetailViewModelImpl
import com.talsazo.hrd.ui.commo.team.viewmodel.TeamViewModel
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

internal object TeamViewModelFactory : p_2<Scope, a_2, TeamViewModel> {
    /**
     * Exposed as TeamViewModel but built as TeamDetailViewModelImpl; all four use cases come from
     * the scope.
     */
    override fun invoke(scope: Scope, parameters: a_2) = TeamDetailViewModelImpl(
        fetchDescTeamsUseCase = scope.get(),
        fetchMemberUseCase = scope.get(),
        updateTeamMemberUseCase = scope.get(),
        deleteTeamMemberUseCase = scope.get()
    )
}
