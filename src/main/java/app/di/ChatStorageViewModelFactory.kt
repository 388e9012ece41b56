/*
 * Supplies the chat attachment view model as a ChatViewModelImpl. Its only dependency, the file
 * upload use case, is looked up by type in the Koin scope on each invocation.
 */
package app.di

import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatAttachmentViewModel
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChatStorageViewModelFactory :
    Function2<Scope, ParametersHolder, ChatAttachmentViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ChatViewModelImpl(
        uploadFileUseCase = scope.get()
    )
}
