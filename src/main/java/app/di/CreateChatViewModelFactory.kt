package app.di

import com.talsazo.hrd.ui.commo.create.chat.viewmodel.CreateChatViewModel
import com.talsazo.hrd.ui.commo.create.chat.viewmodel.CreateChatViewModelImpl
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

internal object CreateChatViewModelFactory :
    p_2<Scope, a_2, CreateChatViewModel> {
    /**
     * All four dependencies, repositories and use cases alike, are resolved from the scope by
     * declared type.
     */
    override fun invoke(scope: Scope, parameters: a_2) = CreateChatViewModelImpl(
        omPepositories = scope.get(),
        commoRepositories = scope.get(),
        preSignedUseCase = scope.get(),
        uploadToServerUseCase = scope.get()
    )
}
