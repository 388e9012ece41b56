/*
 * Returns the repository's Observable for the current user's points, unchanged, for a call that
 * needs no input.
 */
package com.talsazo.hrd.data.domain

import com.talsazo.hrd.core.ObservableDataUseCase
import com.talsazo.hrd.data.model.response.success.pointGamification.MyPoint
import com.talsazo.hrd.data.repository.EngagementRepository
import io.reactivex.Observable

class MyPointUseCase(private val repository: EngagementRepository) : ObservableDataUseCase<Unit, MyPoint>() {
    override fun createObservable(request: Unit): Observable<MyPoint> {
        return repository.callMyPoint();
    }
}
