/*
 * Supplies a Dictionary from the Koin container reachable through the given component, using the
 * optional qualifier and parameters factory.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import app.dictionary.Dictionary
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoin

class InjectLazyAction(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> Dictionary {
    /**
     * The lookup runs on each invoke, not at construction, so this object can serve as a lazy
     * initializer.
     */
    override fun invoke(): Dictionary = callbacks.getKoin().get(Dictionary::class, qualifier, parameters)
}
