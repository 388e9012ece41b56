/*
 * Fetches one page of point history for a date window. createObservable copies the request's
 * fields into the engagement repository call and adds no mapping of its own.
 */
package com.talsazo.hrd.data.domain

import com.talsazo.hrd.core.ObservableDataUseCase
import com.talsazo.hrd.data.model.response.success.pointGamification.PointHistories
import com.talsazo.hrd.data.model.response.success.pointGamification.PointHistoriesRequest
import com.talsazo.hrd.data.repository.EngagementRepository
import io.reactivex.Observable

class PointHistoriesUseCase(private val repository: EngagementRepository)
    : ObservableDataUseCase<PointHistoriesRequest, PointHistories>() {
    /**
     * The arguments are positional, so they must stay in callPointHistories' order: page,
     * pageSize, datePeriod, dateStart, dateEnd.
     */
    override fun createObservable(request: PointHistoriesRequest): Observable<PointHistories> =
        repository.callPointHistories(request.page,request.pageSize,request.datePeriod,request.dateStart,request.dateEnd)
}
