package app.di

import com.talsazo.hrd.data.repository.CommoRepository
import com.talsazo.hrd.data.repository.OMRepository
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatDetailViewModelImpl
import com.talsazo.hrd.ui.commo.chat.viewmodel.SharedChatViewModel
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

object ChatViewModelFactory2: p_2<Scope, a_2, SharedChatViewModel> {
    /**
     * Callers get it only as SharedChatViewModel; both repositories must be resolvable from scope,
     * or get throws.
     */
    override fun invoke(scope: Scope, params: a_2): SharedChatViewModel {
        return ChatDetailViewModelImpl(
            commoRepository = scope.get<CommoRepository>(),
            omRepository = scope.get<OMRepository>()
        )
    }
}
