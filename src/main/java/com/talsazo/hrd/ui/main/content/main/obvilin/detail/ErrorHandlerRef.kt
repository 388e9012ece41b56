/*
 * Forwards each Throwable it receives to handleError on the held activity.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

private class ErrorHandlerRef(private val receiver: RequestApprovalActivity) :
    (Throwable) -> Unit {
    override fun invoke(value: Throwable) = receiver.handleError(value)
}
