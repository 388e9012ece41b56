/*
 * A shared, stateless callback that has no effect when invoked.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo

internal object NoOpAction : () -> Unit {
    override fun invoke() { /* no-op */ }
}
