/*
 * Declares the Retrofit routes for stand-alone live sessions. Each call returns an ApiObservable
 * wrapping a retrofit Response, so callers get the HTTP status as well as the parsed body. Every
 * route except the list puts the session id into the live_id path segment. Most GETs default
 * format to json, and the two POSTs send no format query. Join and the conflict log hand back a
 * raw ResponseBody, so their result has to be judged from the status.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.live.LastMessenger
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.live.Question
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictLogRequest
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import java.util.HashMap
import okhttp3.ResponseBody
import reactive.ApiObservable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Stand-alone live sessions under live/, on the routes the event and learning-path lives use.
 * POSTs take the X-CSRFToken header; GETs do not.
 */
interface LiveService {
    /**
     * Retrofit adds each filter map entry as its own query pair, using the value's toString. The
     * limit caps the page size. Retrofit leaves out the search query when it is null, so a null
     * search does no filtering by text.
     */
    @GET("live/")
    fun callLiveList(@Query("limit") limit: Int,
                     @QueryMap filter: HashMap<String, Any>,
                     @Query("search") search: String?,
                     @Query("format") format: String = "json")
            : ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Fetches one session, parsed into Live inside the common BaseResponse wrapper.
     */
    @GET("live/{live_id}/")
    fun callLiveDetail(@Path("live_id") id: Int,
                       @Query("format") format: String = "json")
            : ApiObservable<Response<BaseResponse<Live>>>

    /**
     * Enrolment is a GET here, so it takes no X-CSRFToken header, unlike join-live. It answers
     * with a Transaction.
     */
    @GET("live/{live_id}/enroll/")
    fun callLiveEnroll(@Path("live_id") id: Int,
                       @Query("format") format: String = "json")
            : ApiObservable<Response<BaseResponse<Transaction>>>

    /**
     * Sends no request body, only the token header and the id. The reply comes back as a raw
     * ResponseBody, so success is read from the status.
     */
    @POST("live/{live_id}/join-live/")
    fun callJoinLive(@Header("X-CSRFToken") csrfToken: String,
                     @Path("live_id") id: Int)
            : ApiObservable<Response<ResponseBody>>

    /**
     * Returns the session's action log as a list of Question items in one response, with no paging
     * arguments.
     */
    @GET("live/{live_id}/action-log/")
    fun callLiveActionLog(@Path("live_id") id: Int,
                          @Query("format") format: String = "json")
            : ApiObservable<Response<BaseResponse<ArrayList<Question>>>>

    /**
     * Retrofit sends both Float values through toString, so a slot number of 3f goes out as
     * ts_slot_number=3.0. Any change to how the server parses these queries has to allow for the
     * decimal part.
     */
    @GET("live/{live_id}/messenger/")
    fun callLiveActionMessenger(@Path("live_id") id: Int,
                                @Query("ts_slot_number") tsSlotNumber: Float,
                                @Query("ts_attempt") tsAttempt: Float,
                                @Query("format") format: String = "json")
            : ApiObservable<Response<BaseResponse<LastMessenger>>>

    /**
     * The default empty map adds no query pairs, as in the event conflict check.
     */
    @GET("live/{live_id}/enroll-schedule-conflict/")
    fun callLiveConflictValidation(@Path("live_id") id: Int,
                                   @QueryMap queryMap: HashMap<String, Any> = hashMapOf(),
                                   @Query("format") format: String = "json")
            : ApiObservable<Response<BaseResponse<ContentConflictResponse>>>

    /**
     * The converter serialises the ContentConflictLogRequest as the body, and the reply is read
     * only as a raw body.
     */
    @POST("live/{live_id}/enroll-schedule-conflict/log/")
    fun callLiveConflictValidationLog(@Header("X-CSRFToken") csrfToken: String,
                                      @Path("live_id") id: Int,
                                      @Body body: ContentConflictLogRequest)
            : ApiObservable<Response<ResponseBody>>

    /**
     * Same query set as the other stamps: action, the four duration values and device.
     */
    @GET("live/{live_id}/stamp/")
    fun callLiveSlotStamp(@Path("live_id") id: Int,
                          @Query("action") action: Int,
                          @Query("duration") duration: Int,
                          @Query("duration_use") durationUse: Int,
                          @Query("duration_diff") durationDiff: Int,
                          @Query("duration_max") durationMax: Int,
                          @Query("device") device: String,
                          @Query("format") format: String = "json")
            : ApiObservable<Response<ResponseBody>>
}
