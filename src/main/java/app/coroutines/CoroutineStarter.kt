/*
 * Runs suspend lambdas at once on the calling thread, with no dispatcher, and hands the outcome to
 * a continuation. Each starter runs the block up to its first suspension. A value returned before
 * then goes to resume, and a throw goes to resumeWithException. COROUTINE_SUSPENDED means the
 * block will complete the continuation itself later. withContextResult instead completes a
 * ScopeCoroutine and returns its result or rethrows its failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverFromStackFrame
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

object CoroutineStarter {

    fun <R, T> startCoroutineWithReceiver(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>
    ) {
        // From here on, actualCompletion rather than completion receives the outcome.
        val actualCompletion = probeCoroutineCreated(completion)
        val result = try {
            val context = completion.context
            // The context's thread elements are installed only for the synchronous part of the
            // block, and the finally block restores them even if the block throws.
            val oldValue = updateThreadContext(context, null)
            try {
                block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (throwable: Throwable) {
            actualCompletion.resumeWithException(throwable)
            // Returning here stops the continuation from being resumed a second time below.
            return
        }
        // A suspended block resumes actualCompletion on its own later, so resuming it here as well
        // would complete it twice.
        if (result !== COROUTINE_SUSPENDED) {
            @Suppress("UNCHECKED_CAST")
            actualCompletion.resume(result as T)
        }
    }

    fun <T> startCoroutineNoReceiver(
        block: suspend () -> T,
        completion: Continuation<T>
    ) {
        val actualCompletion = probeCoroutineCreated(completion)
        val result = try {
            block.startCoroutineUninterceptedOrReturn(actualCompletion)
        } catch (throwable: Throwable) {
            actualCompletion.resumeWithException(throwable)
            return
        }
        if (result !== COROUTINE_SUSPENDED) {
            @Suppress("UNCHECKED_CAST")
            actualCompletion.resume(result as T)
        }
    }

    /**
     * This works like startCoroutineWithReceiver but does not switch the thread context around the
     * call.
     */
    fun <R, T> startCoroutineUndispatched(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>
    ) {
        val actualCompletion = probeCoroutineCreated(completion)
        val result = try {
            block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } catch (throwable: Throwable) {
            actualCompletion.resumeWithException(throwable)
            return
        }
        if (result !== COROUTINE_SUSPENDED) {
            @Suppress("UNCHECKED_CAST")
            actualCompletion.resume(result as T)
        }
    }

    internal fun <T, R> withContextResult(
        scope: ScopeCoroutine<T>,
        receiver: R,
        block: suspend R.() -> T
    ): Any? {
        val afterBlock = try {
            // scope is the completion, so a block that suspends finishes the scope later. A
            // synchronous throw is wrapped in CompletedExceptionally so it takes the same path as
            // a returned value.
            block.startCoroutineUninterceptedOrReturn(receiver, scope)
        } catch (throwable: Throwable) {
            CompletedExceptionally(throwable)
        }
        if (afterBlock === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val afterInit = scope.makeCompletingOnce(afterBlock)
        // The scope is still waiting for child jobs, so the caller has to suspend until they
        // finish.
        if (afterInit === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
        if (afterInit is CompletedExceptionally) {
            val nonRecoveredCause = afterInit.cause
            val caller = scope.uCont
            val diCaller = caller as? CoroutineStackFrame
            // When stack-trace recovery is on and the caller is a CoroutineStackFrame, the cause
            // is rebuilt with the caller's frames; otherwise it is thrown unchanged.
            throw if (RECOVER_STACK_TRACES && diCaller != null)
                recoverFromStackFrame(nonRecoveredCause, diCaller)
            else
                nonRecoveredCause
        }
        return afterInit.unboxState()
    }
}
