/*
 * Looks up a Dictionary from the Koin container reachable through the given component each time it
 * is invoked, forwarding the optional qualifier and parameters.
 */
package com.talsazo.hrd.ui.commo.chat

import android.content.ComponentCallbacks
import app.dictionary.Dictionary
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoin

class DictionaryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?
) : (() -> Dictionary) {
    override operator fun invoke(): Dictionary {
        return callbacks.getKoin().get(Dictionary::class, qualifier, parameters)
    }
}
