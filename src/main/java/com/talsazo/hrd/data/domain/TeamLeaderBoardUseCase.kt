/*
 * Loads team leaderboard ranks by copying a LeaderBoardRequest's period, dates and department into
 * the engagement repository's team ranking call.
 */
package com.talsazo.hrd.data.domain

import com.talsazo.hrd.core.ObservableDataUseCase
import com.talsazo.hrd.data.model.request.LeaderBoardRequest
import com.talsazo.hrd.data.model.response.success.pointGamification.LeaderBoardRanks
import com.talsazo.hrd.data.repository.EngagementRepository
import io.reactivex.Observable

class TeamLeaderBoardUseCase(private val repository: EngagementRepository)
    : ObservableDataUseCase<LeaderBoardRequest, LeaderBoardRanks>() {
    /**
     * The arguments are positional and must match callTeamLeaderBoardRankList: datePeriod,
     * dateStart, dateEnd, then departmentId.
     */
    override fun createObservable(request: LeaderBoardRequest): Observable<LeaderBoardRanks> =
        repository.callTeamLeaderBoardRankList(request.datePeriod,request.dateStart,request.dateEnd,request.departmentId)
}
