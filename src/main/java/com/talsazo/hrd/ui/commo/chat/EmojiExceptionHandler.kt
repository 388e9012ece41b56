/*
 * A coroutine exception handler that drops every uncaught exception, so coroutines run with it end
 * silently instead of reaching the default handler.
 */
package com.talsazo.hrd.ui.commo.chat

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class EmojiExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    // Failures are deliberately ignored.
    override fun handleException(context: CoroutineContext, exception: Throwable) {}
}
