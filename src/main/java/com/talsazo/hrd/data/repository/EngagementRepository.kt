/*
 * Declares the gamification calls in three styles. The quest status and own rank come as Kotlin
 * Flows. The challenge detail and point come as Singles of retrofit Responses. Everything else
 * comes as Observables of the parsed model with no Response, so a caller sees no HTTP status
 * there. Listing calls page with displayRow, the row count, and displayPage. Several names are
 * overloaded: the form with contentId scopes the call to one content, and the form without it does
 * not.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.model.response.success.criteria.ChallengeDetail
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.pointGamification.ChallengeByContent
import com.talsazo.hrd.data.model.response.success.pointGamification.ChallengeByCriteria
import com.talsazo.hrd.data.model.response.success.pointGamification.LeaderBoardRanks
import com.talsazo.hrd.data.model.response.success.pointGamification.MyPoint
import com.talsazo.hrd.data.model.response.success.pointGamification.MyRank
import com.talsazo.hrd.data.model.response.success.pointGamification.PointHistories
import com.talsazo.hrd.data.model.response.success.pointGamification.QuestStatus
import com.talsazo.hrd.data.model.response.success.pointGamification.TopRanks
import kotlinx.coroutines.flow.Flow
import retrofit2.Response
import io.reactivex.Single
import io.reactivex.Observable

/**
 * Points, ranks and challenges of the gamification part. EngagementRepositoryImpl serves it.
 */
interface EngagementRepository {
    fun fetchQuestStatus(): Flow<QuestStatus>

    fun fetchMyRank(): Flow<MyRank.Data>

    /**
     * accountId may be null. Size and page set the window, and status is an integer filter.
     */
    fun callChallengeDetail(accountId: Int?, contentType: String, page: Int, size: Int, status: Int): Single<Response<ChallengeDetail>>

    /**
     * contentType may be null, and quizId is required.
     */
    fun callChallengePoint(contentType: String?, quizId: Int): Single<Response<Criteria>>

    fun callChallengesByContent(displayRow: Int, displayPage: Int, contentId: Int): Observable<ChallengeByContent>

    fun callChallengesByCriteria(displayRow: Int, displayPage: Int): Observable<ChallengeByCriteria>

    fun callMyPoint(): Observable<MyPoint>

    fun callMyRank(): Observable<MyRank>

    /**
     * Each nullable filter can be left null.
     */
    fun callPointHistories(displayRow: Int, displayPage: Int, negativePoint: Int?, displayAsc: String?, type: String?): Observable<PointHistories>

    fun callChallengesByCriteria(displayRow: Int, displayPage: Int, contentId: Int): Observable<ChallengeByCriteria>

    fun callChallengesByContent(displayRow: Int, displayPage: Int): Observable<ChallengeByContent>

    fun callMyPoint(contentId: Int): Observable<MyPoint>

    fun callMyRank(contentId: Int): Observable<MyRank>

    /**
     * Team and user boards take the same nullable limit, status, range and page number.
     */
    fun callTeamLeaderBoardRankList(limit: Int?, status: String?, range: String?, pageNo: Int?): Observable<LeaderBoardRanks>

    fun callTopRank(): Observable<TopRanks>

    fun callUserLeaderBoardRankList(limit: Int?, status: String?, range: String?, pageNo: Int?): Observable<LeaderBoardRanks>
}
