/*
 * Loads user leaderboard ranks. It takes the same LeaderBoardRequest fields as the team version
 * but calls the repository's user ranking call.
 */
package com.talsazo.hrd.data.domain

import com.talsazo.hrd.core.ObservableDataUseCase
import com.talsazo.hrd.data.model.request.LeaderBoardRequest
import com.talsazo.hrd.data.model.response.success.pointGamification.LeaderBoardRanks
import com.talsazo.hrd.data.repository.EngagementRepository
import io.reactivex.Observable

class UserLeaderBoardUseCase(private val repository: EngagementRepository)
    : ObservableDataUseCase<LeaderBoardRequest, LeaderBoardRanks>() {
    /**
     * The arguments are positional and must match callUserLeaderBoardRankList: datePeriod,
     * dateStart, dateEnd, then departmentId.
     */
    override fun createObservable(request: LeaderBoardRequest): Observable<LeaderBoardRanks> =
        repository.callUserLeaderBoardRankList(request.datePeriod,request.dateStart,request.dateEnd,request.departmentId)
}
