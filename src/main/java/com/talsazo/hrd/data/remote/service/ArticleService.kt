/*
 * Declares the Retrofit endpoints for a single article: its detail, enrolment, progress stamps and
 * reviews, each keyed by the article id in the path. Each call returns a Response-wrapped
 * BaseResponse inside an ApiObservable. Reviews share one path, read with GET, created with POST
 * and edited with PATCH. The POST and PATCH calls send the token in the X-CSRFToken header and a
 * ReviewMessageRequest body.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.transaction.Transaction

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import reactive.ApiObservable

interface ArticleService {

    @GET("article/{article_id}/")
    fun callArticleDetail(
        @Path("article_id") articleId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ObviLin>>>

    @GET("article/{article_id}/enroll/")
    fun callArticleEnroll(
        @Path("article_id") articleId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Transaction>>>

    /**
     * Progress is reported as a GET in which every figure is a query parameter. For example,
     * action 1, duration 120 and percent 50 go out as action=1&duration=120&…&percent=50, followed
     * by device and format. The server's resulting progress comes back as BaseProgress.
     */
    @GET("article/{article_id}/stamp/")
    fun callArticleSlotStamp(
        @Path("article_id") articleId: Int,
        @Query("action") action: Int,
        @Query("duration") duration: Int,
        @Query("duration_use") durationUse: Int,
        @Query("duration_diff") durationDiff: Int,
        @Query("duration_max") durationMax: Int,
        @Query("percent") percent: Int,
        @Query("device") device: String,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseProgress>>>

    /**
     * Unlike the other reads here, this sends no format parameter.
     */
    @GET("article/{article_id}/review/")
    fun callArticleReview(
        @Path("article_id") articleId: Int
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    @POST("article/{article_id}/review/")
    fun callArticleReviewPost(
        @Header("X-CSRFToken") token: String,
        @Path("article_id") articleId: Int,
        @Body body: ReviewMessageRequest
    ): ApiObservable<Response<BaseResponse<ReviewMessage>>>

    @PATCH("article/{article_id}/review/")
    fun callArticleReviewEditPost(
        @Header("X-CSRFToken") token: String,
        @Path("article_id") articleId: Int,
        @Body body: ReviewMessageRequest
    ): ApiObservable<Response<BaseResponse<ReviewMessage>>>

}
