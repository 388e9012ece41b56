/*
 * Posts an EquivalentRequest as the body to "equivalent/check-enroll/". The Single emits only the
 * parsed BaseResponse, so a non-2xx status surfaces as an error.
 */
package com.talsazo.hrd.data.remote.service;

import com.talsazo.core.model.BaseResponse;
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentRequest;
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Single;

public interface EquivalentService {

    @POST("equivalent/check-enroll/")
    Single<BaseResponse<EquivalentResponse>> callEquivalentEnroll(
            @Body EquivalentRequest request
    );
}
