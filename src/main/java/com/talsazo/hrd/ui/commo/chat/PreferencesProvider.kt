/*
 * Resolves Preferences from the Koin container of the given component on each call, so no instance
 * is cached here, and the qualifier and parameters pass through.
 */
package com.talsazo.hrd.ui.commo.chat

import android.content.ComponentCallbacks
import app.config2.Preferences
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoin

class PreferencesProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : (() -> Preferences) {
    override operator fun invoke(): Preferences {
        return callbacks.getKoin().get(Preferences::class, qualifier, parameters)
    }
}
