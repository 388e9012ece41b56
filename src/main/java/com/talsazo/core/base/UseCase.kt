/*
 * Validates a request through checkRequest, then returns the repository flow built from the
 * checked request.
 */
package com.talsazo.core.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

abstract class UseCase<Request, Result> {
    fun execute(request: Request, statusRetry: Boolean = true): Flow<Result> {
        // checkRequest runs only on collection, so its exceptions reach the collector's catch.
        return flow { emit(checkRequest(request)) }
            .flatMapLatest {
                executeRepo(it, statusRetry)
            }
    }

    abstract fun checkRequest(request: Request): Request
    protected abstract suspend fun executeRepo(request: Request, statusRetry: Boolean): Flow<Result>

}
