/*
 * Koin definition that returns a new MainViewModelImpl as MainViewModel and leaves the scope and
 * parameters unused.
 */
package app.di

import com.talsazo.hrd.ui.main.MainViewModel
import com.talsazo.hrd.ui.main.MainViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MainViewModelDefinition : (Scope, ParametersHolder) -> MainViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MainViewModel {
        return MainViewModelImpl(

        )
    }

}
