/*
 * Posts an analytics session request to "analytic/session/" with a CSRF token in the X-CSRFToken
 * header, and returns the raw Response so callers can check the status without parsing the body.
 */
package com.talsazo.hrd.data.remote.service;

import com.talsazo.hrd.data.model.request.AnalyticSessionRequest;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import io.reactivex.Single;

public interface AnalyticService {
    @POST("analytic/session/")
    Single<Response<ResponseBody>> callAnalyticSession(
            @Header("X-CSRFToken") String csrf,
            @Body AnalyticSessionRequest request
    );
}
