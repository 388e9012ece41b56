/*
 * Builds CompetencyHistoryViewModel for Koin. It resolves HistoryCompetencyRepository, a type that
 * CompetencyHistoryRepositoryFactory returns, and passes it to CompetencyHistoryViewModelImpl.
 */
package app.di

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.HistoryCompetencyRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.history.viewmodel.CompetencyHistoryViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.history.viewmodel.CompetencyHistoryViewModelImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object CompetencyHistoryViewModelFactory : Lambda<CompetencyHistoryViewModel>(2), Function2<Scope, ParametersHolder, CompetencyHistoryViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): CompetencyHistoryViewModel {
        // The repository is resolved by interface type alone, so whichever
        // HistoryCompetencyRepository the scope holds is used. Caller parameters are not forwarded
        // to it.
        val repo = scope.get<HistoryCompetencyRepository>(HistoryCompetencyRepository::class, null, null)
        return CompetencyHistoryViewModelImpl(repo)
    }
}
