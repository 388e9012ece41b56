package app.di

import com.talsazo.hrd.data.repository.CommoRepository
import com.talsazo.hrd.ui.commo.keyboard.viewmodel.StickerViewModel
import com.talsazo.hrd.ui.commo.keyboard.viewmodel.StickerViewModelImpl
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

object KeyboardStateFactory : p_2<Scope, a_2, StickerViewModel> {
    /**
     * Despite the name, this yields a StickerViewModel backed by CommoRepository from scope.
     */
    override fun invoke(scope: Scope, params: a_2): StickerViewModel {
        return StickerViewModelImpl(scope.get<CommoRepository>())
    }
}
