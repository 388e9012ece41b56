package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.request.NotificationReadRequest;
import com.talsazo.hrd.data.model.request.NotificationRequest;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.notification.NotificationCount;

import okhttp3.ResponseBody;

import retrofit2.Response;

import reactive.ApiObservable;

/**
 * Every call returns a Retrofit Response, so callers see the HTTP status. Calls typed ResponseBody
 * leave parsing of the body to the caller.
 */
public interface NotificationRepository {
    ApiObservable<Response<ResponseBody>> callNotificationRegister(NotificationRequest body);
    ApiObservable<Response<ResponseBody>> callNotificationRead();
    ApiObservable<Response<NotificationCount>> callNotificationCount();
    ApiObservable<Response<ResponseBody>> callNotificationReadList(NotificationReadRequest body);
    ApiObservable<Response<BaseResponseList>> callNotificationList(int page);
}
