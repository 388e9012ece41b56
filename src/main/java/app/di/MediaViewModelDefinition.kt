/*
 * Koin definition that creates InsertLinkMediaViewModelImpl as the MaterialMediaViewModel. Three
 * of its arguments are resolved from the scope, and the third argument is the Android Application.
 */
package app.di

import com.talsazo.hrd.ui.main.content.main.obvilin.media.viewmodel.InsertLinkMediaViewModelImpl
import com.talsazo.hrd.ui.main.content.main.obvilin.media.viewmodel.MaterialMediaViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MediaViewModelDefinition : Function2<Scope, ParametersHolder, MaterialMediaViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): MaterialMediaViewModel {
        // scope.androidApplication() throws when Koin was started without androidContext(), so
        // this definition depends on that start-up step.
        return InsertLinkMediaViewModelImpl(
            scope.get(),
            scope.get(),
            scope.androidApplication(),
            scope.get(),
        )
    }
}
