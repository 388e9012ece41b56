package app.di

import com.talsazo.hrd.ui.commo.create.members.viewmodel.MembersViewModel
import com.talsazo.hrd.ui.commo.create.members.viewmodel.TeamMemberViewModelImpl
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

internal object CreateMembersViewModelFactory :
    p_2<Scope, a_2, MembersViewModel> {
    /**
     * Bound as MembersViewModel; both use cases are resolved from the scope by type.
     */
    override fun invoke(scope: Scope, parameters: a_2) = TeamMemberViewModelImpl(
        fetchPeopleMemberUseCase = scope.get(),
        addMemberUseCase = scope.get()
    )
}
