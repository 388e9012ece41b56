/*
 * Declares the Retrofit GET endpoints for sub-categories: a paged, filterable list, the paged
 * content of one sub-category, and its child sub-categories, each sending format=json unless the
 * caller passes another value.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import reactive.ApiObservable

interface SubCategoryService {
    /**
     * Every entry of map becomes its own query parameter next to page, and Retrofit throws on a
     * null key or value in it.
     */
    @GET("sub-category/")
    fun callSubCategoryList(
            @Query("page") page: Int,
            @QueryMap map: HashMap<String, Any>,
            @Query("format") format: String = "json"
    ):ApiObservable<Response<BaseResponse<BaseResponseList>>>


    /**
     * The value of categoryId fills {category_id} and is URL-encoded, while page and the map
     * entries go into the query string.
     */
    @GET("sub-category/{category_id}/content/")
    fun callSubCategoryDetailContent(
            @Path("category_id") categoryId : Int,
            @Query("page") page: Int,
            @QueryMap map: HashMap<String, Any>,
            @Query("format") format: String = "json"
    ):ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Takes no page or filter map and parses into a plain List of SubCategory rather than a
     * BaseResponseList page.
     */
    @GET("sub-category/{category_id}/child-list/")
    fun callSubCategoryChildList(
            @Path("category_id") categoryId : Int,
            @Query("format") format: String = "json"
    ):ApiObservable<Response<BaseResponse<List<SubCategory>>>>


}
