package com.talsazo.hrd.ui.commo.chat

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatAttachmentViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.android.ext.android.getKoin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ChatAttachmentViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: (() -> ViewModelOwner)?,
    private val parameters: ParametersDefinition?
) : (() -> ChatAttachmentViewModel) {
    /**
     * Resolves from the component callbacks, unlike ChatViewModelProvider which passes a Fragment,
     * and keeps the view model in the owner's store (the callbacks' own when no owner is given);
     * the nullable qualifier and parameters pass through unchanged.
     */
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): ChatAttachmentViewModel {
        val vmOwner = owner ?: { ViewModelOwner.from(callbacks as ViewModelStoreOwner, callbacks as? SavedStateRegistryOwner) }
        return ViewModelProvider(
            vmOwner().storeOwner,
            getViewModelFactory(vmOwner, ChatAttachmentViewModel::class, qualifier, parameters, null, callbacks.getKoin().scopeRegistry.rootScope)
        )[ChatAttachmentViewModel::class.java]
    }
}
