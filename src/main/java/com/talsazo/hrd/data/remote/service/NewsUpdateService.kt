/*
 * Declares Retrofit GET endpoints for news updates: a paged list, a single item by id and the
 * pinned list. Each one returns a Response wrapped in an ApiObservable.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import reactive.ApiObservable

interface NewsUpdateService {
    @GET("news-update/v2/")
    fun callNewsUpdateList(
        @Query("page") page: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * When device and format are left out, Kotlin fills them in at the call site. A call with only
     * id 7 therefore requests news-update/v2/7/?device=android&format=json.
     */
    @GET("news-update/v2/{news_update_id}/")
    fun callTorvaNix(
        @Path("news_update_id") newsUpdateId: Int,
        @Query("device") device: String = "android",
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<NewsUpdate>>>

    @GET("news-update/pin/")
    fun callNewsUpdatePin(
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>
}
