package com.talsazo.hrd.core

import io.reactivex.disposables.CompositeDisposable

/**
 * Base for presenters that hold their subscriptions in one [CompositeDisposable], given by the
 * owner, which clears it when the screen goes away.
 */
abstract class RxPresenter(protected val compositeDisposable: CompositeDisposable) {
    protected fun disposables(): CompositeDisposable = compositeDisposable
    protected val disposables: CompositeDisposable get() = compositeDisposable
}
