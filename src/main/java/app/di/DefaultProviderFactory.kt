package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import provider.DefaultProvider

/**
 * The DefaultProvider definition DataModule registers; [instance] is the only one.
 */
internal class DefaultProviderFactory private constructor() : Function2<Scope, ParametersHolder, DefaultProvider> {

    companion object {
        val instance = DefaultProviderFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): DefaultProvider {
        return DefaultProvider()
    }
}
