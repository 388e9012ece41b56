package com.talsazo.hrd.core

import io.reactivex.Observable

/**
 * An Rx use case: subclasses build the Observable for a request; callers run it through
 * [execute] and choose their own schedulers.
 */
abstract class UseCase<Request, Result> {
    protected abstract fun createObservable(request: Request): Observable<Result>

    fun execute(request: Request): Observable<Result> = createObservable(request)
}
