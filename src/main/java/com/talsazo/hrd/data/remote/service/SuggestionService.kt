/*
 * Declares one Retrofit GET endpoint that fetches a page of suggestions for the content type whose
 * id fills the path, sending page and format=json as query parameters.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import reactive.ApiObservable

interface SuggestionService {
    @GET("suggestion/content-type-transaction/{content_type_id}/")
    fun callSuggestionContentTypeDetail(
            @Path("content_type_id") content_type_id: Int,
            @Query("page") page: Int,
            @Query("format") format: String = "json"): ApiObservable<Response<BaseResponse<BaseResponseList>>>
}
