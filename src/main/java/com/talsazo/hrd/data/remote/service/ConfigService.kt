/*
 * Declares the Retrofit GET for the base config endpoint, sending app, version and format query
 * values and returning the wrapped config as an ApiObservable.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.success.config.ConfigResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import reactive.ApiObservable

interface ConfigService {

    @GET("base/config/")
    fun callConfig(
        @Query("app") app: String,
        @Query("version") version: String,
        @Query("format") format:String = "json"
    ) : ApiObservable<Response<BaseResponse<ConfigResponse>>>
}
