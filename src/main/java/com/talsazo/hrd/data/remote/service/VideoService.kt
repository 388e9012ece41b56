/*
 * Declares the Retrofit endpoints for a single video, all keyed by the video_id path segment: its
 * detail, a discussion thread with replies and reactions, enrollment, progress stamping and
 * reviews. Each call returns the full Retrofit Response inside an ApiObservable, so callers
 * inspect the HTTP status themselves. Every POST, PATCH and DELETE takes a CSRF token that
 * Retrofit sends as the X-CSRFToken header, while the GETs send none. Progress stamping is a GET
 * whose action and duration values all travel as integer query parameters alongside the device
 * string.
 */
package com.talsazo.hrd.data.remote.service

import reactive.ApiObservable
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

/**
 * Discussion posts are addressed by video_id plus discussion_id, and the list, create, edit,
 * delete, reply-list and reaction calls all nest under video/{video_id}/discussion/.
 */
interface VideoService {
    /* Video Detail */
    @GET("video/{video_id}/")
    fun callVideoDetail(@Path("video_id") id: Int, @Query("format") format: String = "json")
            : ApiObservable<Response<BaseResponse<ObviLin>>>

    /* Video Discussion */
    @GET("video/{video_id}/discussion/")
    fun callVideoDiscussion(@Path("video_id") videoId: Int,
                            @Query("page") page: Int,
                            @Query("ordering") ordering: String,
                            @Query("format") format: String = "json")
            : ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Creates a discussion post from a DiscussionRequest body and returns the created Discussion
     * parsed from the response.
     */
    @POST("video/{video_id}/discussion/")
    fun callVideoDiscussionPost(@Header("X-CSRFToken") token: String,
                                @Path("video_id") videoId: Int,
                                @Body request: DiscussionRequest)
            : ApiObservable<Response<BaseResponse<Discussion>>>

    /**
     * The body is kept as a raw ResponseBody instead of a BaseResponse, so success has to be
     * judged from the Response status rather than from a parsed payload.
     */
    @DELETE("video/{video_id}/discussion/{discussion_id}/")
    fun callVideoDiscussionDeletePost(@Header("X-CSRFToken") token: String,
                                      @Path("video_id") videoId: Int,
                                      @Path("discussion_id") discussionId: Int)
            : ApiObservable<Response<ResponseBody>>

    /**
     * Edits through PATCH with a plain string map as the body, so only the keys the caller puts in
     * the map are sent; the updated Discussion comes back.
     */
    @PATCH("video/{video_id}/discussion/{discussion_id}/")
    fun callVideoDiscussionEditPost(@Header("X-CSRFToken") token: String,
                                    @Path("video_id") videoId: Int,
                                    @Path("discussion_id") discussionId: Int,
                                    @Body body: HashMap<String, String>)
            : ApiObservable<Response<BaseResponse<Discussion>>>

    /*VIDEO Discussion Detail*/
    @GET("video/{video_id}/discussion/{discussion_id}/reply/")
    fun callVideoDiscussionReplyList(@Path("video_id") videoId: Int,
                                     @Path("discussion_id") discussionId: Int,
                                     @Query("format") format: String = "json")
            : ApiObservable<Response<BaseResponse<BaseResponseList>>>

    // Video Discussion Reaction
    @POST("video/{video_id}/discussion/{discussion_id}/reaction/")
    fun callVideoDiscussionReaction(@Header("X-CSRFToken") token: String,
                                    @Path("video_id") videoId: Int,
                                    @Path("discussion_id") discussionId: Int)
            : ApiObservable<Response<BaseResponse<Reaction>>>

    /* Video Enroll */
    @GET("video/{video_id}/enroll/")
    fun callVideoEnroll(@Path("video_id") videoId: Int,
                        @Query("format") format: String = "json")
            : ApiObservable<Response<BaseResponse<Transaction>>>


    /* Video Progress */
    @GET("video/{video_id}/stamp/")
    fun callVideoSlotStamp(@Path("video_id") videoId: Int,
                           @Query("action") action: Int,
                           @Query("duration") duration: Int,
                           @Query("duration_use") durationUse: Int,
                           @Query("duration_diff") durationDiff: Int,
                           @Query("duration_max") durationMax: Int,
                           @Query("device") device: String,
                           @Query("format") format: String = "json")
            : ApiObservable<Response<BaseResponse<BaseProgress>>>

    /* Video Review */
    @GET("video/{video_id}/review/")
    fun callVideoReview(@Path("video_id") videoId: Int)
            : ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Creating a review takes no review id: the target is the video alone, and the ReviewMessage
     * sent back is parsed from the response.
     */
    @POST("video/{video_id}/review/")
    fun callVideoReviewPost(@Header("X-CSRFToken") token: String,
                            @Path("video_id") videoId: Int,
                            @Body body: ReviewMessageRequest)
            : ApiObservable<Response<BaseResponse<ReviewMessage>>>

    /**
     * Same path and body as callVideoReviewPost but with PATCH, so the review being edited is
     * identified by video_id alone.
     */
    @PATCH("video/{video_id}/review/")
    fun callVideoReviewEditPost(@Header("X-CSRFToken") token: String,
                                @Path("video_id") videoId: Int,
                                @Body body: ReviewMessageRequest)
            : ApiObservable<Response<BaseResponse<ReviewMessage>>>

}
