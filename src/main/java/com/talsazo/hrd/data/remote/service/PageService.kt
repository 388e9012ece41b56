/*
 * Declares one Retrofit GET that fetches a page by id from page/{page_id}/ with format=json and
 * returns the Response wrapped in an ApiObservable.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.success.page.Page
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import reactive.ApiObservable

interface PageService {
    @GET("page/{page_id}/")
    fun callPage(
        @Path("page_id") pageId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Page>>>
}
