package app.di

import com.talsazo.hrd.ui.commo.create.team.viewmodel.TeamCreateViewModel
import com.talsazo.hrd.ui.commo.create.team.viewmodel.TeamViewModelImpl
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

internal object CreateTeamViewModelFactory :
    p_2<Scope, a_2, TeamCreateViewModel> {
    /**
     * Bound as TeamCreateViewModel and built as TeamViewModelImpl, unlike TeamViewModelFactory's
     * binding.
     */
    override fun invoke(scope: Scope, parameters: a_2) = TeamViewModelImpl(
        insertTeamUseCase = scope.get(),
        updateTeamUseCase = scope.get()
    )
}
