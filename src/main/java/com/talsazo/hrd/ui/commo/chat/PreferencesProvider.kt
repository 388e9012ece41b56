package com.talsazo.hrd.ui.commo.chat

import android.content.ComponentCallbacks
import app.config2.Preferences

class PreferencesProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: dn.a_2?,
    private val parameters: (() -> Any?)?
) : (() -> Preferences) {
    /**
     * Each invocation repeats the lookup, so wrap it in lazy to resolve once.
     */
    override operator fun invoke(): Preferences {
        return qm.a_2.a(callbacks).c(Preferences::class, qualifier, parameters)
    }
}
