package app.di

import com.talsazo.hrd.data.repository.CommoRepository
import com.talsazo.hrd.ui.commo.keyboard.viewmodel.KeyboardViewModel
import com.talsazo.hrd.ui.commo.keyboard.viewmodel.KeyboardViewModelImpl
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

object KeyboardViewModelFactory : p_2<Scope, a_2, KeyboardViewModel> {
    /**
     * params is unused; CommoRepository must be registered in scope, or get throws.
     */
    override fun invoke(scope: Scope, params: a_2): KeyboardViewModel {
        return KeyboardViewModelImpl(scope.get<CommoRepository>())
    }
}
