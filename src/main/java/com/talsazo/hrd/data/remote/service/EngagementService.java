/*
 * Declares the Retrofit endpoints for challenge progress, challenge point details, point totals
 * and history, and rankings. Many calls come in pairs: one without an accountId and an overload
 * that appends the accountId as a final path segment. Observable methods emit the parsed body
 * only, so an HTTP failure reaches onError. Single methods wrap the body in Response, so callers
 * must check the status themselves. The fetch methods are Kotlin suspend forms.
 */
package com.talsazo.hrd.data.remote.service;

import com.talsazo.core.model.BaseResponse;
import com.talsazo.hrd.data.model.response.success.criteria.ChallengeDetail;
import com.talsazo.hrd.data.model.response.success.criteria.Criteria;
import com.talsazo.hrd.data.model.response.success.pointGamification.ChallengeByContent;
import com.talsazo.hrd.data.model.response.success.pointGamification.ChallengeByCriteria;
import com.talsazo.hrd.data.model.response.success.pointGamification.LeaderBoardRanks;
import com.talsazo.hrd.data.model.response.success.pointGamification.MyPoint;
import com.talsazo.hrd.data.model.response.success.pointGamification.MyRank;
import com.talsazo.hrd.data.model.response.success.pointGamification.PointHistories;
import com.talsazo.hrd.data.model.response.success.pointGamification.QuestStatus;
import com.talsazo.hrd.data.model.response.success.pointGamification.TopRanks;

import io.reactivex.Observable;

import io.reactivex.Single;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface EngagementService {
    /**
     * Paging is caller-driven. Both page and page_size are primitives, so they are always sent,
     * even when they are 0.
     */
    @GET("engagement/user/challenge/criteria-progress")
    Observable<ChallengeByCriteria> callChallengesByCriteria(
            @Query("page") int page,
            @Query("page_size") int page_size
    );

    /**
     * This is the same query as the overload above, with accountId filling the trailing path
     * segment.
     */
    @GET("engagement/user/challenge/criteria-progress/{accountId}")
    Observable<ChallengeByCriteria> callChallengesByCriteria(
            @Path("accountId") int accountId,
            @Query("page") int page,
            @Query("page_size") int page_size
    );

    @GET("engagement/user/challenge/content-progress")
    Observable<ChallengeByContent> callChallengesByContent(
            @Query("page") int page,
            @Query("page_size") int page_size
    );

    @GET("engagement/user/challenge/content-progress/{accountId}")
    Observable<ChallengeByContent> callChallengesByContent(
            @Path("accountId") int accountId,
            @Query("page") int page,
            @Query("page_size") int page_size
    );

    /**
     * Path values fill {content_type} and {content_id} by name. The page and page_size values page
     * through the point detail.
     */
    @GET("engagement/challenge/content-type/{content_type}/content/{content_id}/point-detail")
    Single<Response<BaseResponse<ChallengeDetail>>> callChallengeDetail(
            @Path("content_type") String contentType,
            @Path("content_id") int contentId,
            @Query("page") int page,
            @Query("page_size") int page_size
    );

    @GET("engagement/challenge/content-type/{content_type}/content/{content_id}/point-detail/{accountId}")
    Single<Response<BaseResponse<ChallengeDetail>>> callChallengeDetailByAccountId(
            @Path("accountId") int accountId,
            @Path("content_type") String contentType,
            @Path("content_id") int contentId,
            @Query("page") int page,
            @Query("page_size") int page_size
    );

    /**
     * Returns a Criteria total for one content item. No paging applies here.
     */
    @GET("engagement/challenge/content-type/{content_type}/content/{content_id}/total-point")
    Single<Response<BaseResponse<Criteria>>> callChallengePoint(
            @Path("content_type") String contentType,
            @Path("content_id") int contentId
    );

    /**
     * Emits a MyRank directly, unlike the Single calls that wrap the body in BaseResponse.
     */
    @GET("engagement-transaction/ranking/my-ranking")
    Observable<MyRank> callMyRank();

    @GET("engagement-transaction/ranking/my-ranking/{accountId}")
    Observable<MyRank> callMyRank(
            @Path("accountId") int accountId
    );

    @GET("engagement-transaction/user/point")
    Observable<MyPoint> callMyPoint();

    @GET("engagement-transaction/user/point/{accountId}")
    Observable<MyPoint> callMyPoint(
            @Path("accountId") int accountId
    );

    /**
     * The date filters are boxed Integer and String so that callers can pass null, and Retrofit
     * drops null query values from the URL. The page values are primitives and are always
     * included.
     */
    @GET("engagement-transaction/user/point-history")
    Observable<PointHistories> callPointHistory(
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("date_period") Integer date_period,
            @Query("date_start") String date_start,
            @Query("date_end") String date_end
    );

    @GET("engagement-transaction/ranking/top-ranking")
    Observable<TopRanks> callTopRank();

    /**
     * Any of the four filters may be null, and Retrofit leaves it out of the query. Passing all
     * four as null sends no filters.
     */
    @GET("engagement-transaction/ranking/user-dashboard")
    Observable<LeaderBoardRanks> callUserLeaderBoardRankList(
            @Query("date_period") Integer date_period,
            @Query("date_start") String date_start,
            @Query("date_end") String date_end,
            @Query("department") Integer department
    );

    /**
     * Takes the same filters as the user dashboard, but targets the team endpoint.
     */
    @GET("engagement-transaction/ranking/team-dashboard")
    Observable<LeaderBoardRanks> callTeamLeaderBoardRankList(
            @Query("date_period") Integer date_period,
            @Query("date_start") String date_start,
            @Query("date_end") String date_end,
            @Query("department") Integer department
    );

    /**
     * Suspend form. It resumes with a BaseResponse wrapping QuestStatus.
     */
    @GET("engagement-transaction/quest-status")
    Object fetchQuestStatus(Continuation<? super BaseResponse<QuestStatus>> continuation);

    /**
     * Suspend counterpart of callMyRank. It resumes with MyRank directly.
     */
    @GET("engagement-transaction/ranking/my-ranking")
    Object fetchMyRank(Continuation<? super MyRank> continuation);

    /**
     * Suspend counterpart of callMyRank with an accountId. The Continuation must stay the last
     * parameter for Retrofit to detect suspension.
     */
    @GET("engagement-transaction/ranking/my-ranking/{accountId}")
    Object fetchMyRank(@Path("accountId") int accountId, Continuation<? super MyRank> continuation);
}
