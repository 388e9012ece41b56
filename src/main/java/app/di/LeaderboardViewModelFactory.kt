/*
 * Builds the view model Koin hands out as BaseLeaderboardViewModel. It resolves the user and team
 * leaderboard use cases from the scope and passes them to a new LeaderboardViewModel on each
 * invoke; the parameters are ignored.
 */
package app.di

import com.talsazo.hrd.data.domain.TeamLeaderBoardUseCase
import com.talsazo.hrd.data.domain.UserLeaderBoardUseCase
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.tabFragment.leaderboard.viewmodel.BaseLeaderboardViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.tabFragment.leaderboard.viewmodel.LeaderboardViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The BaseLeaderboardViewModel definition DataModule registers; [instance] is the only one.
 */
internal class LeaderboardViewModelFactory private constructor() : Function2<Scope, ParametersHolder, BaseLeaderboardViewModel> {

    companion object {
        val instance = LeaderboardViewModelFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): BaseLeaderboardViewModel {
        // Both use cases must be resolvable in the scope, or Koin throws before the view model is
        // built.
        return LeaderboardViewModel(
            scope.get<UserLeaderBoardUseCase>(),
            scope.get<TeamLeaderBoardUseCase>()
        )
    }
}
