package app.di

import com.talsazo.hrd.data.repository.CommoRepository
import com.talsazo.hrd.ui.commo.reaction.viewmodel.ReactionViewModel
import com.talsazo.hrd.ui.commo.reaction.viewmodel.ReactionViewModelImpl
import com.talsazo.socket.MessageGroupSocketHelper
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

object ReactionViewModelFactory : p_2<Scope, a_2, ReactionViewModel> {
    override fun invoke(scope: Scope, params: a_2): ReactionViewModel {
        // The socket helper comes from scope rather than being built here, so its url and store
        // are set wherever it is defined.
        return ReactionViewModelImpl(
            socket = scope.get<MessageGroupSocketHelper>(),
            commoRepository = scope.get<CommoRepository>()
        )
    }
}
