/*
 * A shared no-op callback, and invoking it has no effect.
 */
package com.talsazo.hrd.ui.commo.chat

object DoNothingAction : (() -> Unit) {
    fun doNothing() {}

    override fun invoke() {
        doNothing()
    }
}
