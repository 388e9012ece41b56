/*
 * Declares Retrofit endpoints for the notification inbox: a paged list, a count, acknowledging the
 * count, marking items read and FCM registration. Three of them return a raw ResponseBody, which
 * Retrofit passes back without running a converter.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.NotificationReadRequest
import com.talsazo.hrd.data.model.request.NotificationRequest
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.notification.NotificationCount
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import reactive.ApiObservable

interface NotificationService {
    /**
     * Kotlin fills in the defaults before Retrofit sees the call, so typeNotification is always
     * sent. Page 2 with no other arguments requests ?page=2&type_notification=0&format=json.
     */
    @GET("notification-service/notification-inbox/get-notifications/")
    fun callNotificationList(
        @Query("page") page: Int,
        @Query("type_notification") typeNotification: Int = 0,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    @POST("notification-service/notification-inbox/read/")
    fun callNotificationReadList(
        @Body notificationReadRequest: NotificationReadRequest
    ): ApiObservable<Response<ResponseBody>>

    /**
     * This GET has no parameters, not even format, so the URL is exactly this path resolved
     * against the base URL.
     */
    @GET("notification-service/notification-inbox/count/acknowledge/")
    fun callNotificationRead(): ApiObservable<Response<ResponseBody>>

    @POST("notification-service/notification-inbox/fcm/register/")
    fun callNotificationRegister(
        @Body notificationRequest: NotificationRequest
    ): ApiObservable<Response<ResponseBody>>

    @GET("notification-service/notification-inbox/count/")
    fun callNotificationCount(
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<NotificationCount>>>
}
