/*
 * Adapts a callback into a function object; invoking it runs the callback.
 */
package com.talsazo.hrd.ui.commo.chat

class AllowAction(private val onAllow: () -> Unit) : () -> Unit {

    override fun invoke() {
        onAllow.invoke()
    }
}
