/*
 * Fetches a Facade from the component's Koin container on every invocation, passing the optional
 * qualifier and parameter definition through unchanged.
 */
package com.talsazo.hrd.ui.commo.chat

import android.content.ComponentCallbacks
import navigation.Facade
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoin

class FacadeProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : (() -> Facade) {
    override operator fun invoke(): Facade {
        return callbacks.getKoin().get(Facade::class, qualifier, parameters)
    }
}
