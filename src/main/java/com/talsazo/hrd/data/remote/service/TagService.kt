/*
 * Declares one Retrofit GET endpoint that lists tags of the fixed MATERIAL_TYPE type page by page,
 * asking for 100 per page and format=json unless the caller passes other values.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import reactive.ApiObservable

interface TagService {

    @GET("tag/type/MATERIAL_TYPE/")
    fun callMaterialTypeTagList(
        @Query("page") page: Int,
        @Query("page_size") page_size: Int = 100,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>
}
