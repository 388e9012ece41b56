/*
 * Wraps a no-argument lambda as a function object that simply runs it.
 */
package com.talsazo.hrd.ui.commo.chat

class ActionWrapper(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
