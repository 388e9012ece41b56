package com.talsazo.hrd.core

import io.reactivex.Observable

/**
 * Same contract as [UseCase], used by the view-model side (gamification, departments): the
 * subclass builds the Observable, [execute] hands it out unchanged.
 */
abstract class ObservableDataUseCase<Request, Result> {
    protected abstract fun createObservable(request: Request): Observable<Result>

    fun execute(request: Request): Observable<Result> = createObservable(request)
}
