package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import app.dictionary.Dictionary

class InjectLazyAction(private val callbacks: ComponentCallbacks, private val qualifier: dn.a_2?, private val parameters: (() -> ParametersHolder)?) : () -> Dictionary {
    /**
     * Nothing is resolved at construction; each invoke performs the lookup, forwarding qualifier
     * and parameters.
     */
    override fun invoke(): Dictionary = qm.a_2.a(callbacks).c(Dictionary::class, qualifier, parameters)
}
