/*
 * A shared, stateless callback whose invocation does nothing and returns Unit.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo

internal object DismissNoOpAction : () -> Unit {
    override fun invoke() { /* no-op */ }
}
