package com.talsazo.hrd.data.remote.service;

import com.talsazo.core.model.BaseResponse;

import yj.i_2;

import yk.t_2;

import retrofit2.Response;
import retrofit2.http.GET;

public interface CsrfService {

    /**
     * The result is wrapped in Response so status and headers stay readable, not just the body.
     */
    @GET("csrf/")
    i_2<Response<BaseResponse<t_2>>> callGenerateCsrf();

}
