/*
 * A shared no-op callback for any slot that needs a () -> Unit dismiss handler.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

internal object DismissAction : () -> Unit {
    override fun invoke() = doNothingOnDismiss()

    private fun doNothingOnDismiss() {}
}
