/*
 * Provides the members screen view model as a TeamMemberViewModelImpl, wiring in the
 * people-fetching and member-adding use cases, both resolved by type from the Koin scope.
 */
package app.di

import com.talsazo.hrd.ui.commo.create.members.viewmodel.MembersViewModel
import com.talsazo.hrd.ui.commo.create.members.viewmodel.TeamMemberViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateMembersViewModelFactory :
    Function2<Scope, ParametersHolder, MembersViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = TeamMemberViewModelImpl(
        fetchPeopleMemberUseCase = scope.get(),
        addMemberUseCase = scope.get()
    )
}
