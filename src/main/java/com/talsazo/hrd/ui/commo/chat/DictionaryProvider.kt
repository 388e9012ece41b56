package com.talsazo.hrd.ui.commo.chat

import android.content.ComponentCallbacks
import app.dictionary.Dictionary

class DictionaryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: dn.a_2?,
    private val parameters: (() -> Any?)?
) : (() -> Dictionary) {
    /**
     * The nullable qualifier and parameters are passed through unchanged.
     */
    override operator fun invoke(): Dictionary {
        return qm.a_2.a(callbacks).c(Dictionary::class, qualifier, parameters)
    }
}
