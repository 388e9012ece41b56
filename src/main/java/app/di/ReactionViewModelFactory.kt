/*
 * Koin factory producing ReactionViewModelImpl as ReactionViewModel.
 */
package app.di

import com.talsazo.hrd.data.repository.CommoRepository
import com.talsazo.hrd.ui.commo.reaction.viewmodel.ReactionViewModel
import com.talsazo.hrd.ui.commo.reaction.viewmodel.ReactionViewModelImpl
import com.talsazo.socket.MessageGroupSocketHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReactionViewModelFactory : Function2<Scope, ParametersHolder, ReactionViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ReactionViewModel {
        // Both dependencies come from the calling scope and are passed by name, so their order
        // here need not match the constructor; a missing definition for either makes Koin throw.
        return ReactionViewModelImpl(
            messageGroupSocketHelper = scope.get<MessageGroupSocketHelper>(),
            commoRepository = scope.get<CommoRepository>()
        )
    }
}
