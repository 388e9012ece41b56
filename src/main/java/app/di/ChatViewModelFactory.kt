package app.di

import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatMainViewModelImpl
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatViewModel
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

internal object ChatViewModelFactory : p_2<Scope, a_2, ChatViewModel> {
    /**
     * Takes both socketHelper and groupSocketHelper, each resolved separately by its parameter
     * type.
     */
    override fun invoke(scope: Scope, parameters: a_2) = ChatMainViewModelImpl(
        socketHelper = scope.get(),
        groupSocketHelper = scope.get(),
        commoRepository = scope.get(),
        teamRepository = scope.get()
    )
}
