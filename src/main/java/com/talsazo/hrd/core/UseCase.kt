package com.talsazo.hrd.core

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * An Rx use case: subclasses build the Observable for a request; [execute] delivers its results on
 * the main thread, where the view models that run it set their LiveData values.
 */
abstract class UseCase<Request, Result> {
    protected abstract fun createObservable(request: Request): Observable<Result>

    fun execute(request: Request): Observable<Result> =
        createObservable(request).observeOn(AndroidSchedulers.mainThread())
}
