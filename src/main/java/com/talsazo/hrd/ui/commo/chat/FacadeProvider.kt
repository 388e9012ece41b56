package com.talsazo.hrd.ui.commo.chat

import android.content.ComponentCallbacks
import facade.Facade

class FacadeProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: dn.a_2?,
    private val parameters: (() -> Any?)?
) : (() -> Facade) {
    /**
     * Each call repeats the lookup; this class caches no result.
     */
    override operator fun invoke(): Facade {
        return qm.a_2.a(callbacks).c(Facade::class, qualifier, parameters)
    }
}
