package app.di

import app.ui.chat.ChatListener
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The ChatListener definition DataModule registers; [instance] is the only one.
 */
internal class SimpleViewModelFactory private constructor() : Function2<Scope, ParametersHolder, ChatListener> {

    companion object {
        val instance = SimpleViewModelFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): ChatListener {
        return ChatListener()
    }
}
