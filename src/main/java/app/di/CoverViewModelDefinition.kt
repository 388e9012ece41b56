/*
 * Koin definition that builds CoverViewModelImpl and hands it out as MitaTiaViewModel, with all
 * eleven constructor arguments looked up by type from the scope.
 */
package app.di

import com.talsazo.hrd.ui.main.content.main.obvilin.cover.viewmodel.CoverViewModelImpl
import com.talsazo.hrd.ui.main.content.main.obvilin.cover.viewmodel.MitaTiaViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CoverViewModelDefinition : Function2<Scope, ParametersHolder, MitaTiaViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): MitaTiaViewModel {
        // Each scope.get() infers its type from the matching constructor parameter, so adding a
        // parameter only needs one more get() here.
        return CoverViewModelImpl(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
