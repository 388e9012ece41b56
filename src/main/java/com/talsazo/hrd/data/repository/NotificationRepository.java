/*
 * Declares five RxJava Single calls, each wrapped in a Retrofit Response so callers can read the
 * HTTP status. Three return the raw ResponseBody, one returns a NotificationCount, and the list
 * call returns a BaseResponseList for an int page.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.request.NotificationReadRequest;
import com.talsazo.hrd.data.model.request.NotificationRequest;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.notification.NotificationCount;

import okhttp3.ResponseBody;

import retrofit2.Response;

import io.reactivex.Single;

public interface NotificationRepository {
    Single<Response<ResponseBody>> callNotificationRegister(NotificationRequest body);
    Single<Response<ResponseBody>> callNotificationRead();
    Single<Response<NotificationCount>> callNotificationCount();
    Single<Response<ResponseBody>> callNotificationReadList(NotificationReadRequest body);
    Single<Response<BaseResponseList>> callNotificationList(int page);
}
