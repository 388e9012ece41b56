/*
 * Constructs the main chat view model from the session and message-group socket helpers and the
 * commo and om repositories. Each is resolved from the Koin scope by its parameter type, and a
 * missing definition makes that lookup fail.
 */
package app.di

import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatMainViewModelImpl
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChatViewModelFactory : Function2<Scope, ParametersHolder, ChatViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ChatMainViewModelImpl(
        sessionSocketHelper = scope.get(),
        messageGroupSocketHelper = scope.get(),
        commoRepository = scope.get(),
        omRepository = scope.get()
    )
}
