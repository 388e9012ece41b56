/*
 * Builds the create-chat view model from the om and commo repositories together with the
 * pre-signed URL and file upload use cases, all resolved by type from the Koin scope.
 */
package app.di

import com.talsazo.hrd.ui.commo.create.chat.viewmodel.CreateChatViewModel
import com.talsazo.hrd.ui.commo.create.chat.viewmodel.CreateChatViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateChatViewModelFactory :
    Function2<Scope, ParametersHolder, CreateChatViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = CreateChatViewModelImpl(
        omRepository = scope.get(),
        commoRepository = scope.get(),
        getPreSignedUrlUseCase = scope.get(),
        uploadFileUseCase = scope.get()
    )
}
