package app.di

import com.talsazo.hrd.ui.commo.organization.viewmodel.OrganizationViewModel
import com.talsazo.hrd.ui.commo.organization.viewmodel.OrganizationViewModelImpl
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

internal object OrganizationViewModelFactory :
    p_2<Scope, a_2, OrganizationViewModel> {
    /**
     * Both use cases come from the scope; a missing definition fails when this is created.
     */
    override fun invoke(scope: Scope, parameters: a_2) = OrganizationViewModelImpl(
        fetchOrganizationUseCase = scope.get(),
        fetchChildrenDataUseCase = scope.get()
    )
}
