package app.di

import com.talsazo.hrd.data.repository.CommoRepository
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatMemberViewModelImpl
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatMemberViewModel
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

object ChatStateFactory: p_2<Scope, a_2, ChatMemberViewModel> {
    /**
     * Despite the name, this yields a ChatMemberViewModel, backed only by CommoRepository from
     * scope.
     */
    override fun invoke(scope: Scope, params: a_2): ChatMemberViewModel {
        return ChatMemberViewModelImpl(scope.get<CommoRepository>())
    }
}
