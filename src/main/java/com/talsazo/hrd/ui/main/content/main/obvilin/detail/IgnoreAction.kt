/*
 * Another shared no-op () -> Unit, for callbacks whose event should simply be ignored.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

internal object IgnoreAction : () -> Unit {
    override fun invoke() = doNothing()

    private fun doNothing() {}
}
