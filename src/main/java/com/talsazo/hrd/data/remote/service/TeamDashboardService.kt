/*
 * Declares the Retrofit GET endpoints of the team dashboard: a searchable account list and
 * per-account reads of profile, progress, competency, sessions, transactions, playlists,
 * gamification challenges and points, learning summary and duration summary. Every per-account
 * method places account_id in the path, and every method sends format=json unless overridden.
 * Results parse into BaseResponse of a list page, a Profile, a ContentDuration or untyped session
 * items.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.mylibrary.ContentDuration
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import reactive.ApiObservable

interface TeamDashboardService {

    /**
     * page_size defaults to 999, asking for up to 999 accounts per page; a null search is left out
     * of the URL by Retrofit, and each map entry becomes its own query parameter.
     */
    @GET("team-dashboard/account/")
    fun callTeamDashBoardAccountList(
            @Query("page") page: Int,
            @Query("page_size") page_size: Int = 999,
            @Query("search") search: String?,
            @QueryMap map: HashMap<String, Any>,
            @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    @GET("team-dashboard/account/{account_id}/profile/")
    fun callTeamDashBoardAccountProfile(
            @Path("account_id") account_id: Int,
            @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Profile>>>

    /**
     * Progress, competency, transaction and point reads take only the account id, so they send no
     * page and rely on the server's own paging of the BaseResponseList.
     */
    @GET("team-dashboard/account/{account_id}/progress/")
    fun callTeamDashBoardAccountProgress(
            @Path("account_id") account_id: Int,
            @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    @GET("team-dashboard/account/{account_id}/competency/")
    fun callTeamDashBoardAccountCompetency(
            @Path("account_id") account_id: Int,
            @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * date_start and date_end are sent exactly as the caller formats them; the result is an
     * ArrayList of Any, so its elements arrive without a model type and must be inspected by the
     * caller.
     */
    @GET("team-dashboard/account/{account_id}/session/")
    fun callTeamDashBoardAccountSession(
        @Path("account_id") account_id: Int,
        @Query("date_start") date_start: String,
        @Query("date_end") date_end: String,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ArrayList<Any>>>>

    @GET("team-dashboard/account/{account_id}/transaction/")
    fun callTeamDashBoardAccountTransaction(
            @Path("account_id") account_id: Int,
            @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * The only per-account read here that the caller pages through explicitly with page.
     */
    @GET("team-dashboard/account/{account_id}/playlist/")
    fun callTeamDashboardLearningPlaylistList(
        @Path("account_id") account_id: Int,
        @Query("page") page: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Asks for 2 items by default and sends no page number; the parameter named page_size_param
     * fills the format query, json by default.
     */
    @GET("team-dashboard/account/{account_id}/gamification/challenge/")
    fun callTeamDashBoardAccountGamificationChallenge(
        @Path("account_id") accountId: Int,
        @Query("page_size") page_size: Int = 2,
        @Query("format") page_size_param: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    @GET("team-dashboard/account/{account_id}/gamification/point/")
    fun callTeamDashBoardAccountGamification(
            @Path("account_id") account_id: Int,
            @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * This endpoint and the duration-summary one below both parse into ContentDuration, though
     * they call different paths.
     */
    @GET("team-dashboard/account/{account_id}/learning-summary/")
    fun callTeamDashBoardAccountLearningSummary(
            @Path("account_id") account_id: Int,
            @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ContentDuration>>>

    @GET("team-dashboard/account/{account_id}/learning/duration-summary/")
    fun callTeamDashBoardAccountContentDuration(
            @Path("account_id") account_id: Int,
            @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ContentDuration>>>
}
