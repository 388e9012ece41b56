/*
 * Calls "csrf/" and keeps the Response wrapper, because the Unit body holds no data and only the
 * status and headers remain.
 */
package com.talsazo.hrd.data.remote.service;

import com.talsazo.core.model.BaseResponse;

import io.reactivex.Single;

import kotlin.Unit;

import retrofit2.Response;
import retrofit2.http.GET;

public interface CsrfService {

    @GET("csrf/")
    Single<Response<BaseResponse<Unit>>> callGenerateCsrf();

}
