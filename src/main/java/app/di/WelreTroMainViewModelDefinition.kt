package app.di

import com.talsazo.hrd.ui.main.content.main.welretro.main.WelreTroMainViewModel
import com.talsazo.hrd.ui.main.content.main.welretro.main.WelreTroTabListViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each call builds a new welfare tab-list view model from the waiting-for-approval repository
 * and the preferences.
 */
internal object WelreTroMainViewModelDefinition : (Scope, ParametersHolder) -> WelreTroMainViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): WelreTroMainViewModel {
        return WelreTroTabListViewModelImpl(
            repo = scope.get(),
            pref = scope.get()
        )
    }
}
