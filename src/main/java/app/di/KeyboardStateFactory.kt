/*
 * Koin factory that returns StickerViewModelImpl typed as StickerViewModel, backed by the
 * CommoRepository in the calling scope; the parameters are ignored.
 */
package app.di

import com.talsazo.hrd.data.repository.CommoRepository
import com.talsazo.hrd.ui.commo.keyboard.viewmodel.StickerViewModel
import com.talsazo.hrd.ui.commo.keyboard.viewmodel.StickerViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object KeyboardStateFactory : Function2<Scope, ParametersHolder, StickerViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): StickerViewModel {
        return StickerViewModelImpl(scope.get<CommoRepository>())
    }
}
