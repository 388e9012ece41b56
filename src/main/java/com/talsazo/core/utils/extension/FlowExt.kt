/*
 * Collects a flow in a caller's coroutine scope and runs the action for each value until that
 * scope is cancelled.
 */
package com.talsazo.core.utils.extension

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun <T> Flow<T>.launchInScope(
    scope: CoroutineScope,
    action: (T) -> Unit
) {
    scope.launch { collect { action(it) } }
}

/** The same, with the flow passed first. */
@JvmName("launchFlowInScope")
fun <T> launchInScope(flow: Flow<T>, scope: CoroutineScope, action: (T) -> Unit) = flow.launchInScope(scope, action)
