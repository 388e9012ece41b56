/*
 * Declares the Retrofit endpoints for an audio item: detail, enrolment, progress stamps, reviews
 * and its discussion threads with replies and reactions. Calls are keyed by the audio id in the
 * path. Each returns an ApiObservable of a Response, so the status code stays visible beside the
 * parsed body. Reads use GET, with a format query defaulting to json where the method declares
 * one, while the POST, PATCH and DELETE calls carry the token in the X-CSRFToken header.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.DiscussionRequest
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.discussion.Discussion
import com.talsazo.hrd.data.model.response.success.discussion.Reaction
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.transaction.Transaction

import java.util.HashMap

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import reactive.ApiObservable

interface AudioService {

    @GET("audio/{audio_id}/")
    fun callAudioDetail(
        @Path("audio_id") audioId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ObviLin>>>

    @GET("audio/{audio_id}/enroll/")
    fun callAudioEnroll(
        @Path("audio_id") audioId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Transaction>>>

    /**
     * This is the same stamp request as the article one, except that it has no percent parameter;
     * every duration figure travels as a query value and the result is a BaseProgress.
     */
    @GET("audio/{audio_id}/stamp/")
    fun callAudioSlotStamp(
        @Path("audio_id") audioId: Int,
        @Query("action") action: Int,
        @Query("duration") duration: Int,
        @Query("duration_use") durationUse: Int,
        @Query("duration_diff") durationDiff: Int,
        @Query("duration_max") durationMax: Int,
        @Query("device") device: String,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseProgress>>>

    /**
     * No format parameter is sent here, unlike the detail and discussion reads.
     */
    @GET("audio/{audio_id}/review/")
    fun callAudioReview(
        @Path("audio_id") audioId: Int
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    @POST("audio/{audio_id}/review/")
    fun callAudioReviewPost(
        @Header("X-CSRFToken") token: String,
        @Path("audio_id") audioId: Int,
        @Body body: ReviewMessageRequest
    ): ApiObservable<Response<BaseResponse<ReviewMessage>>>

    @PATCH("audio/{audio_id}/review/")
    fun callAudioReviewEditPost(
        @Header("X-CSRFToken") token: String,
        @Path("audio_id") audioId: Int,
        @Body body: ReviewMessageRequest
    ): ApiObservable<Response<BaseResponse<ReviewMessage>>>

    /**
     * Returns one page of the discussion list for the audio; ordering is passed through exactly as
     * given, so the values it accepts are set by the server.
     */
    @GET("audio/{audio_id}/discussion/")
    fun callAudioDiscussion(
        @Path(value = "audio_id") lmId: Int,
        @Query("page") page: Int,
        @Query("ordering") ordering: String,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Replies to one discussion are requested without a page parameter.
     */
    @GET("audio/{audio_id}/discussion/{discussion_id}/reply/")
    fun callAudioDiscussionReplyList(
        @Path(value = "audio_id") lmId: Int,
        @Path(value = "discussion_id") discussionId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Posts with no body, so the path alone names the discussion being reacted to, and the result
     * is a Reaction.
     */
    @POST("audio/{audio_id}/discussion/{discussion_id}/reaction/")
    fun callAudioDiscussionReaction(
        @Header("X-CSRFToken") token: String,
        @Path(value = "audio_id") lmId: Int,
        @Path(value = "discussion_id") discussionId: Int
    ): ApiObservable<Response<BaseResponse<Reaction>>>

    /**
     * Creates a discussion from a DiscussionRequest body, whereas the edit call sends a plain
     * string map, so an edit changes whichever keys the caller puts in that map.
     */
    @POST("audio/{audio_id}/discussion/")
    fun callAudioDiscussionPost(
        @Header("X-CSRFToken") token: String,
        @Path(value = "audio_id") lmId: Int,
        @Body data: DiscussionRequest
    ): ApiObservable<Response<BaseResponse<Discussion>>>

    @PATCH("audio/{audio_id}/discussion/{discussion_id}/")
    fun callAudioDiscussionEditPost(
        @Header("X-CSRFToken") token: String,
        @Path(value = "audio_id") lmId: Int,
        @Path(value = "discussion_id") discussionId: Int,
        @Body data: HashMap<String, String>
    ): ApiObservable<Response<BaseResponse<Discussion>>>

    /**
     * The reply is left as a raw ResponseBody, so callers judge the deletion from the status code.
     */
    @DELETE("audio/{audio_id}/discussion/{discussion_id}/")
    fun callAudioDiscussionDeletePost(
        @Header("X-CSRFToken") token: String,
        @Path("audio_id") audioId: Int,
        @Path("discussion_id") discussionId: Int
    ): ApiObservable<Response<ResponseBody>>

}
