/*
 * Fetches an ErrorHandler from the Koin container reachable through the given component, passing
 * along the optional qualifier and parameters.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.content.ComponentCallbacks
import app.theme.ErrorHandler
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DependencyResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ErrorHandler {
    /**
     * Each call does a new container lookup, and nothing is cached inside this class.
     */
    override fun invoke() =
        callbacks.getKoin().get<ErrorHandler>(qualifier = qualifier, parameters = parameters)
}
