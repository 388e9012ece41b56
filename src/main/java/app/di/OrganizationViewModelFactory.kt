/*
 * Provides the organization view model as an OrganizationViewModelImpl, with one use case for the
 * organization and one for its children's data, both resolved from the Koin scope.
 */
package app.di

import com.talsazo.hrd.ui.commo.organization.viewmodel.OrganizationViewModel
import com.talsazo.hrd.ui.commo.organization.viewmodel.OrganizationViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OrganizationViewModelFactory :
    Function2<Scope, ParametersHolder, OrganizationViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = OrganizationViewModelImpl(
        fetchOrganizationUseCase = scope.get(),
        fetchChildrenDataUseCase = scope.get()
    )
}
