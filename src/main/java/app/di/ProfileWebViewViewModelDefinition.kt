/*
 * Builds MyProfileWebViewViewModelImpl for Koin and exposes it as ProfileWebViewModel, passing in
 * the FetchAccountDetailByIdUseCase resolved from the scope.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchAccountDetailByIdUseCase
import com.talsazo.hrd.ui.main.content.minor.myprofile.profilewebview.viewmodel.MyProfileWebViewViewModelImpl
import com.talsazo.hrd.ui.main.content.minor.myprofile.profilewebview.viewmodel.ProfileWebViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileWebViewViewModelDefinition : (Scope, ParametersHolder) -> ProfileWebViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileWebViewModel {
        // If the use case is not registered, resolution fails here and no view model is returned.
        return MyProfileWebViewViewModelImpl(
            scope.get<FetchAccountDetailByIdUseCase>()
        )
    }

}
