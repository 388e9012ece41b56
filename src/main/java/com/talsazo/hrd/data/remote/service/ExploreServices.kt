/*
 * Declares two Retrofit endpoints that both return a list of Explore items: explore/ with
 * format=json, and home/mobile/v3/explore/ with no query.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.success.explore.Explore
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.Single

interface ExploreServices {

    @GET("explore/")
    fun callExplore(@Query("format")format : String = "json"): Single<Response<BaseResponse<List<Explore>>>>

    @GET("home/mobile/v3/explore/")
    fun callNewExplore(): Single<Response<BaseResponse<List<Explore>>>>

}
