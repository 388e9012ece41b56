/*
 * A stateless callback object whose invocation has no effect and returns Unit.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo

internal object PauseNoOpAction : () -> Unit {
    override fun invoke() { /* no-op */ }
}
