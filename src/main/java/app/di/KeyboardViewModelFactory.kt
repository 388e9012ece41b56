/*
 * Koin factory that returns EmojiViewModelImpl under the KeyboardViewModel type, backed by the
 * scope's CommoRepository; no definition parameters are read.
 */
package app.di

import com.talsazo.hrd.data.repository.CommoRepository
import com.talsazo.hrd.ui.commo.keyboard.viewmodel.KeyboardViewModel
import com.talsazo.hrd.ui.commo.keyboard.viewmodel.EmojiViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object KeyboardViewModelFactory : Function2<Scope, ParametersHolder, KeyboardViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): KeyboardViewModel {
        return EmojiViewModelImpl(scope.get<CommoRepository>())
    }
}
