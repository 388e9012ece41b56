/*
 * Declares one Retrofit GET on version/ that sends the caller's version and device strings as
 * query parameters and returns a Version wrapped in an ApiObservable.
 */
package com.talsazo.hrd.data.remote.service

import reactive.ApiObservable
import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.success.version.Version
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface VersionService {
    /* Version */
    @GET("version/")
    fun callVersion(@Query("version") version: String,
                    @Query("device") device: String,
                    @Query("format") format: String = "json")
            : ApiObservable<Response<BaseResponse<Version>>>
}
