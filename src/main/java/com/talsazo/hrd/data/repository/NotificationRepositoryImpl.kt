/*
 * Forwards notification calls to NotificationService. The count and list responses are piped
 * through mapSingleResponse with a Gson type built on each call. The read, read-list and register
 * calls return the service's Single untouched. The only state is the injected service, so the
 * calls can run in any order.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.request.NotificationReadRequest
import com.talsazo.hrd.data.model.request.NotificationRequest
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.notification.NotificationCount
import com.talsazo.hrd.data.remote.service.NotificationService
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Response
import io.reactivex.Single

class NotificationRepositoryImpl(private val mServices: NotificationService) :
    NotificationRepository {
    override fun callNotificationCount(): Single<Response<NotificationCount>> {
        // NotificationCount takes no type arguments, so this Type equals
        // NotificationCount::class.java.
        val type = object : TypeToken<NotificationCount>() {}.type
        return mServices.callNotificationCount()
            .flatMap {
                it.mapSingleResponse(type)
            }
    }

    override fun callNotificationList(page: Int): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callNotificationList(page)
            .flatMap {
                it.mapSingleResponse(type)
            }
    }

    /**
     * No mapping step here, so the caller receives the raw ResponseBody as the service returned
     * it.
     */
    override fun callNotificationRead(): Single<Response<ResponseBody>> {
        return mServices.callNotificationRead()
    }

    override fun callNotificationReadList(
        notificationReadRequest: NotificationReadRequest
    ): Single<Response<ResponseBody>> {
        return mServices.callNotificationReadList(notificationReadRequest)
    }

    override fun callNotificationRegister(
        notificationRequest: NotificationRequest
    ): Single<Response<ResponseBody>> {
        return mServices.callNotificationRegister(notificationRequest)
    }
}
