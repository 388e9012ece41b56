/*
 * Calls an endpoint supplied at runtime through @Url. A relative value is resolved against the
 * base URL. The Transaction comes back wrapped in Response.
 */
package com.talsazo.hrd.data.remote.service;

import com.talsazo.core.model.BaseResponse;
import com.talsazo.hrd.data.model.response.success.transaction.Transaction;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface EnrollWithApiUrlService {
    @GET
    Single<Response<BaseResponse<Transaction>>> callEnrollUrl(
            @Url String apiEndpoint
    );
}
