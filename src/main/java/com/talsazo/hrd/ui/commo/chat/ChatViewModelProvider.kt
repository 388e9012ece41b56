/*
 * Resolves a ChatViewModel through Koin for a fragment when invoked, passing the qualifier and
 * parameters straight through.
 */
package com.talsazo.hrd.ui.commo.chat

import androidx.fragment.app.Fragment
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ChatViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: (() -> ViewModelOwner)?,
    private val parameters: ParametersDefinition?
) : (() -> ChatViewModel) {
    override operator fun invoke(): ChatViewModel {
        // Without an explicit owner, the fragment is both the store and the saved-state owner,
        // which scopes the view model to the fragment.
        return fragment.getViewModel<ChatViewModel>(qualifier, owner ?: { ViewModelOwner.from(fragment, fragment) }, parameters)
    }
}
