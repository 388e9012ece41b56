/*
 * Exposes EngagementService calls for quests, challenges, points, ranks and leaderboards in three
 * shapes. fetchQuestStatus and fetchMyRank wrap suspend service calls in an ApiCall whose
 * execute() yields a Flow of the unwrapped data. callChallengeDetail and callChallengePoint
 * flatMap the service's Single into mapSingleResponse with a TypeToken-built Type. The remaining
 * methods return the service's Observable as is. Several names are overloaded with and without a
 * contentId, and each overload reaches the service overload with the same argument list.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.ApiCall
import com.talsazo.hrd.data.mapSingleResponse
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
import com.talsazo.hrd.data.remote.service.EngagementService
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import retrofit2.Response
import io.reactivex.Observable
import io.reactivex.Single

/**
 * fetch methods return a Flow built by ApiCall; call methods return Single or Observable straight from the
 * service.
 */
class EngagementRepositoryImpl(private val service: EngagementService) :
    EngagementRepository {

    override fun fetchQuestStatus(): Flow<QuestStatus> {
        return object : ApiCall<BaseResponse<QuestStatus>, QuestStatus>() {
            override suspend fun callService(): BaseResponse<QuestStatus> {
                return service.fetchQuestStatus()
            }

            /**
             * Unwraps the BaseResponse to its data field. The return type is declared nullable, so
             * a missing data value is returned as null rather than rejected here.
             */
            override fun mapResponse(from: BaseResponse<QuestStatus>): QuestStatus? {
                return from.data
            }
        }.execute()
    }

    override fun fetchMyRank(): Flow<MyRank.Data> {
        return object : ApiCall<MyRank, MyRank.Data>() {
            override suspend fun callService(): MyRank {
                return service.fetchMyRank()
            }

            /**
             * Emits just MyRank.Data, whereas callMyRank returns the whole MyRank as Observable.
             */
            override fun mapResponse(from: MyRank): MyRank.Data {
                return from.data
            }
        }.execute()
    }

    override fun callChallengeDetail(
        accountId: Int?,
        contentType: String,
        page: Int,
        size: Int,
        status: Int
    ): Single<Response<ChallengeDetail>> {
        val type = object : TypeToken<ChallengeDetail>() {}.type
        // Both null and -1 mean no account and select the endpoint without an account id. Any
        // other value, e.g. accountId = 42, calls callChallengeDetailByAccountId(42, contentType,
        // page, size, status). In that branch the smart cast makes accountId a non-null Int.
        return if (accountId == null || accountId == -1)
            service.callChallengeDetail(
                contentType,
                page,
                size,
                status
            ).flatMap {
                it.mapSingleResponse(type)
            }
        else
            service.callChallengeDetailByAccountId(
                accountId,
                contentType,
                page,
                size,
                status
            ).flatMap {
                it.mapSingleResponse(type)
            }


    }

    override fun callChallengePoint(
        contentType: String?,
        quizId: Int
    ): Single<Response<Criteria>> {
        val type = object : TypeToken<Criteria>() {}.type
        // contentType is forced non-null here, so passing null throws a NullPointerException as
        // soon as this method runs, before any Single is created.
        return service.callChallengePoint(
            contentType!!, quizId
        ).flatMap {
            it.mapSingleResponse(type)
        }

    }

    /**
     * The contentId overload forwards the paging arguments and contentId to the matching service
     * overload and returns its Observable unchanged.
     */
    override fun callChallengesByContent(
        displayRow: Int,
        displayPage: Int,
        contentId: Int
    ): Observable<ChallengeByContent> {
        val type = object : TypeToken<ChallengeByContent>() {}.type
        return service.callChallengesByContent(
            displayRow,
            displayPage,
            contentId
        )
    }

    /**
     * Paging is passed as displayRow, then displayPage. The three-argument overload further down
     * adds contentId.
     */
    override fun callChallengesByCriteria(
        displayRow: Int,
        displayPage: Int
    ): Observable<ChallengeByCriteria> {
        return service.callChallengesByCriteria(
            displayRow,
            displayPage
        )
    }

    override fun callMyPoint(): Observable<MyPoint> {
        return service.callMyPoint()
    }

    override fun callMyRank(): Observable<MyRank> {
        return service.callMyRank()
    }

    override fun callPointHistories(
        displayRow: Int,
        displayPage: Int,
        negativePoint: Int?,
        displayAsc: String?,
        type: String?
    ): Observable<PointHistories> {
        // The nullable filters negativePoint, displayAsc and type are forwarded as given, so a
        // null reaches the service unchanged. The plural callPointHistories maps to the service's
        // singular callPointHistory.
        return service.callPointHistory(
            displayRow,
            displayPage,
            negativePoint,
            displayAsc,
            type
        )
    }


    override fun callChallengesByCriteria(
        displayRow: Int,
        displayPage: Int,
        contentId: Int
    ): Observable<ChallengeByCriteria> {
        return service.callChallengesByCriteria(
            displayRow,
            displayPage,
            contentId
        )
    }

    override fun callChallengesByContent(
        displayRow: Int,
        displayPage: Int
    ): Observable<ChallengeByContent> {
        val type = object : TypeToken<ChallengeByContent>() {}.type
        return service.callChallengesByContent(
            displayRow,
            displayPage
        )
    }

    /**
     * Same as callMyPoint(), but passes contentId to the service's overload.
     */
    override fun callMyPoint(contentId: Int): Observable<MyPoint> {
        return service.callMyPoint(contentId)
    }

    override fun callMyRank(contentId: Int): Observable<MyRank> {
        return service.callMyRank(contentId)
    }

    /**
     * limit, status, range and pageNo are all nullable and forwarded unchanged in that order.
     * callUserLeaderBoardRankList takes the same parameters but calls the user endpoint instead of
     * the team one.
     */
    override fun callTeamLeaderBoardRankList(
        limit: Int?,
        status: String?,
        range: String?,
        pageNo: Int?
    ): Observable<LeaderBoardRanks> {
        return service.callTeamLeaderBoardRankList(
            limit,
            status,
            range,
            pageNo
        )
    }

    override fun callTopRank(): Observable<TopRanks> {
        return service.callTopRank()
    }

    override fun callUserLeaderBoardRankList(
        limit: Int?,
        status: String?,
        range: String?,
        pageNo: Int?
    ): Observable<LeaderBoardRanks> {
        return service.callUserLeaderBoardRankList(
            limit,
            status,
            range,
            pageNo
        )

    }
}
