package app.di

import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatAttachmentViewModel
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatViewModelImpl
import cn.a_2
import fl.p_2
import org.koin.core.scope.Scope

internal object ChatStorageViewModelFactory :
    p_2<Scope, a_2, ChatAttachmentViewModel> {
    /**
     * Bound as ChatAttachmentViewModel; its only dependency is the upload dispatch use case.
     */
    override fun invoke(scope: Scope, parameters: a_2) = ChatViewModelImpl(
        uploadDispatchUseCase = scope.get()
    )
}
