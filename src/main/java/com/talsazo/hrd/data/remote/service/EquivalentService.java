package com.talsazo.hrd.data.remote.service;

import com.talsazo.core.model.BaseResponse;
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentRequest;
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import yj.i_2;

public interface EquivalentService {

    /**
     * The body type is returned directly, so status and headers are not exposed to the caller.
     */
    @POST("equivalent/check-enroll/")
    i_2<BaseResponse<EquivalentResponse>> callEquivalentEnroll(
            @Body EquivalentRequest request
    );
}
