/*
 * Koin factory producing a ChatDetailViewModelImpl exposed as SharedChatViewModel.
 */
package app.di

import com.talsazo.hrd.data.repository.CommoRepository
import com.talsazo.hrd.data.repository.OMRepository
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatDetailViewModelImpl
import com.talsazo.hrd.ui.commo.chat.viewmodel.SharedChatViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChatViewModelFactory2: Function2<Scope, ParametersHolder, SharedChatViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SharedChatViewModel {
        // Both repositories are looked up in the same scope on each call; Koin throws if either
        // has no definition there, so both must be registered before this view model is requested.
        return ChatDetailViewModelImpl(
            commoRepository = scope.get<CommoRepository>(),
            omRepository = scope.get<OMRepository>()
        )
    }
}
