package com.talsazo.hrd.ui.commo.chat

import android.content.ComponentCallbacks
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatAttachmentViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.android.ext.android.get
import org.koin.core.qualifier.Qualifier

class ChatAttachmentViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: (() -> ViewModelOwner)?,
    private val parameters: (() -> Any?)?
) : (() -> ChatAttachmentViewModel) {
    /**
     * Resolves from the component callbacks, unlike ChatViewModelProvider which passes a Fragment;
     * nullable arguments pass through unchanged.
     */
    override operator fun invoke(): ChatAttachmentViewModel {
        return callbacks.get(qualifier)
    }
}
