/*
 * Declares the Retrofit endpoints for messenger data: member, filter and messenger lists, a room's
 * instructors and messages, and posting a member or a message. Every method returns an
 * ApiObservable, so the Retrofit instance that builds this interface needs a call adapter for that
 * type. Both POST methods carry an X-CSRFToken header that the caller supplies.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.LiveMessengerRequest
import com.talsazo.hrd.data.model.request.MessageMemberRequest
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.messenger.Filter
import com.talsazo.hrd.data.model.response.success.messenger.Message
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import reactive.ApiObservable

interface MessengerService {
    /**
     * This method shares its name with the GET below, and Kotlin tells them apart by their
     * parameters. The request object is serialized as the body by whatever converter Retrofit was
     * built with.
     */
    @POST("messenger/member/")
    fun callMessengerMember(
        @Header("X-CSRFToken") xCsrfToken: String,
        @Body messageMemberRequest: MessageMemberRequest
    ): ApiObservable<Response<BaseResponse<Messenger>>>

    /**
     * Query parameters are added in parameter order, and each QueryMap entry becomes its own
     * parameter; limit 20, params {a=b} and search "x" give ?limit=20&a=b&search=x&format=json.
     */
    @GET("messenger/member/")
    fun callMessengerMember(
        @Query("limit") limit: Int,
        @QueryMap params: HashMap<String, String>,
        @Query("search") search: String,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ArrayList<Messenger>>>>

    @GET("messenger/filter/")
    fun callMessengerFilter(
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ArrayList<Filter>>>>

    @GET("messenger/")
    fun callMessenger(
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ArrayList<Messenger>>>>

    @GET("messenger/{room_id}/instructor/")
    fun callMessengerInstructor(
        @Path("room_id") roomId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ArrayList<Instructor>>>>

    /**
     * A null idLessThan or idGreaterThan is left out of the URL, so passing 50 and null sends only
     * id__lt=50 alongside format=json.
     */
    @GET("messenger/{room_id}/message/")
    fun callMessengerMessage(
        @Path("room_id") roomId: Int,
        @Query("id__lt") idLessThan: Int?,
        @Query("id__gt") idGreaterThan: Int?,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ArrayList<Message>>>>

    @POST("messenger/{room_id}/message/")
    fun callMessengerMessageComment(
        @Header("X-CSRFToken") xCsrfToken: String,
        @Path("room_id") roomId: Int,
        @Body liveMessengerRequest: LiveMessengerRequest
    ): ApiObservable<Response<BaseResponse<Message>>>
}
