/*
 * Builds TeamMemberListViewModel for Koin by resolving PagedContentRepository from the scope and
 * passing it to IDPTeamMemberPlanViewModelImpl. Caller parameters are ignored.
 */
package app.di

import com.talsazo.hrd.ui.main.idp.repository.PagedContentRepository
import com.talsazo.hrd.ui.main.idp.ui.teammemberlist.viewmodel.IDPTeamMemberPlanViewModelImpl
import com.talsazo.hrd.ui.main.idp.ui.teammemberlist.viewmodel.TeamMemberListViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object TeamMemberListViewModelFactory : Lambda<TeamMemberListViewModel>(2), Function2<Scope, ParametersHolder, TeamMemberListViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): TeamMemberListViewModel {
        // PagedContentRepository is the type that TeamMemberRepositoryFactory returns, where it is
        // backed by TeamPlanRepositoryImpl.
        val repo = scope.get<PagedContentRepository>(PagedContentRepository::class, null, null)
        return IDPTeamMemberPlanViewModelImpl(repo)
    }
}
