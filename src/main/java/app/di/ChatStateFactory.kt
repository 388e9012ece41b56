/*
 * Koin factory that returns a ChatMemberViewModelImpl, typed as RoomMemberViewModel, wired to the
 * CommoRepository found in the calling scope; definition parameters are unused.
 */
package app.di

import com.talsazo.hrd.data.repository.CommoRepository
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatMemberViewModelImpl
import com.talsazo.hrd.ui.commo.chat.viewmodel.RoomMemberViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChatStateFactory: Function2<Scope, ParametersHolder, RoomMemberViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): RoomMemberViewModel {
        return ChatMemberViewModelImpl(scope.get<CommoRepository>())
    }
}
