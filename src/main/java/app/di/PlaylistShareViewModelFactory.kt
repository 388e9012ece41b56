/*
 * Supplies PlaylistShareViewModel to Koin through its no-argument constructor; neither the scope
 * nor the parameters are used, so it gets no injected dependencies.
 */
package app.di

import com.talsazo.hrd.ui.main.content.minor.playlist.share.PlaylistShareViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The PlaylistShareViewModel definition DataModule registers; [instance] is the only one.
 */
internal class PlaylistShareViewModelFactory private constructor() : Function2<Scope, ParametersHolder, PlaylistShareViewModel> {

    companion object {
        val instance = PlaylistShareViewModelFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): PlaylistShareViewModel {
        // A new instance on each invoke.
        return PlaylistShareViewModel()
    }
}
