/*
 * Sends a domain as the "domain" query parameter to a fixed absolute URL. Retrofit uses that URL
 * in place of the client's base URL for this call, and the result is a LitePackage.
 */
package com.talsazo.hrd.data.remote.service;

import com.talsazo.core.model.BaseResponse;
import com.talsazo.hrd.data.model.response.success.litepackage.LitePackage;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Single;

public interface NodeService {

    @GET("https://monitor.lms.example/api/node/is-center-app-v5-support")
    Single<Response<BaseResponse<LitePackage>>> callIsCenterAppSupportDomain(@Query("domain") String domain);
}
