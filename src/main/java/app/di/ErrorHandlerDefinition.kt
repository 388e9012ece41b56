package app.di

import app.theme.ErrorHandler
import org.koin.core.qualifier.named
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * One HTTP error handler for the app: the build flavor, the preference store, the dictionary
 * and the screen navigator from the scope.
 */
internal object ErrorHandlerDefinition : (Scope, ParametersHolder) -> ErrorHandler {
    override fun invoke(scope: Scope, params: ParametersHolder): ErrorHandler {
        return ErrorHandler(
            flavor = scope.get(named("flavor")),
            pref = scope.get(),
            dictionary = scope.get(),
            facade = scope.get()
        )
    }
}
