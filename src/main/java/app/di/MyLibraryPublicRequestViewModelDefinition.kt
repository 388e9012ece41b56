package app.di

import com.talsazo.hrd.ui.main.menu.mylibrary.content.publicrequest.viewmodel.PublicRequestViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.content.publicrequest.viewmodel.MyLibraryPublicRequestViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each call builds a new my-library public request view model over the transaction repository.
 */
internal object MyLibraryPublicRequestViewModelDefinition : (Scope, ParametersHolder) -> PublicRequestViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): PublicRequestViewModel {
        return MyLibraryPublicRequestViewModelImpl(
            repository = scope.get()
        )
    }
}
