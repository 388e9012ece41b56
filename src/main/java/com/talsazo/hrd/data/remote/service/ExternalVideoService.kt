/*
 * Declares Retrofit endpoints for one external video: detail, enroll, reading and writing reviews,
 * and a stamp call. Each call returns an ApiObservable of the full Retrofit Response, so callers
 * can read the HTTP status as well as the BaseResponse body. The id is substituted into
 * {external_video_id} in every path.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import reactive.ApiObservable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * External video material, on the same routes as VideoService under external-video/. POST and
 * PATCH take the X-CSRFToken header; GETs do not.
 */
interface ExternalVideoService {
    /**
     * format defaults to json and is sent as format=json unless a caller passes another value; the
     * body wraps an ObviLin.
     */
    @GET("external-video/{external_video_id}/")
    fun callExternalVideoDetail(@Path("external_video_id") id: Int,
                                @Query("format") format: String = "json")
            : ApiObservable<Response<BaseResponse<ObviLin>>>

    /**
     * Enrolling is a GET on enroll/ and yields the resulting Transaction inside BaseResponse.
     */
    @GET("external-video/{external_video_id}/enroll/")
    fun callExternalVideoEnroll(@Path("external_video_id") id: Int,
                                @Query("format") format: String = "json")
            : ApiObservable<Response<BaseResponse<Transaction>>>

    /**
     * Reviews come back as a BaseResponseList, and this call sends no format query, unlike the
     * other GETs.
     */
    @GET("external-video/{external_video_id}/review/")
    fun callExternalVideoReview(@Path("external_video_id") id: Int)
            : ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Sends the ReviewMessageRequest as the body, serialized by the converter of the Retrofit
     * instance in use, and returns the stored ReviewMessage.
     */
    @POST("external-video/{external_video_id}/review/")
    fun callExternalVideoReviewPost(@Header("X-CSRFToken") token: String,
                                    @Path("external_video_id") id: Int,
                                    @Body body: ReviewMessageRequest)
            : ApiObservable<Response<BaseResponse<ReviewMessage>>>

    /**
     * Same path and body as the POST, but sent as PATCH for an existing review.
     */
    @PATCH("external-video/{external_video_id}/review/")
    fun callExternalVideoReviewEditPost(@Header("X-CSRFToken") token: String,
                                        @Path("external_video_id") id: Int,
                                        @Body body: ReviewMessageRequest)
            : ApiObservable<Response<BaseResponse<ReviewMessage>>>

    /**
     * Same query set as the other stamps: action, the four duration values and device.
     */
    @GET("external-video/{external_video_id}/stamp/")
    fun callExternalVideoSlotStamp(@Path("external_video_id") id: Int,
                                   @Query("action") action: Int,
                                   @Query("duration") duration: Int,
                                   @Query("duration_use") durationUse: Int,
                                   @Query("duration_diff") durationDiff: Int,
                                   @Query("duration_max") durationMax: Int,
                                   @Query("device") device: String,
                                   @Query("format") format: String = "json")
            : ApiObservable<Response<BaseResponse<BaseProgress>>>
}
