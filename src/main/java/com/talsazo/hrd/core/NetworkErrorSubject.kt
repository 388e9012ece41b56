package com.talsazo.hrd.core

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * App-wide stream of network failures; screens observe it while they are alive. Nothing in the
 * app publishes to it yet.
 */
object NetworkErrorSubject {
    private val subject = PublishSubject.create<Exception>()

    fun observe(): Observable<Exception> = subject.hide()
}
