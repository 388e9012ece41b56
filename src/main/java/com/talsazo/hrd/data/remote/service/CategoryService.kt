/*
 * Declares the Retrofit endpoints for categories, their content types, and search inside a
 * category or sub-category. Every call returns an RxJava Single of a Retrofit Response wrapping
 * BaseResponse, so a non-2xx status arrives as a value the caller must check rather than as an
 * error. Each method sends format=json unless the caller passes another value. Kotlin fills that
 * default at the call site, so the format query is present on every request.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.category.Category
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import java.util.HashMap

interface CategoryService {
    /**
     * Pages with page and page_size. Every entry in params becomes an extra query pair, so an
     * empty map adds nothing and the request carries only paging and format.
     */
    @GET("category/")
    fun callCategoryList(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @QueryMap params: HashMap<String, String>,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<BaseResponseList>>>

    @GET("category/{category_id}/")
    fun callCategoryDetail(
        @Path("category_id") category_id: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Category>>>

    @GET("category/{category_id}/content-type/")
    fun callCategoryContentTypeList(
        @Path("category_id") category_id: Int,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<List<BaseContentType>>>>

    /**
     * Unlike the category list, this takes page without a page size, and params holds Any values,
     * which Retrofit turns into strings when it builds the query.
     */
    @GET("category/{category_id}/content-type/{content_type_id}/")
    fun callCategoryContentType(
        @Path("category_id") category_id: Int,
        @Path("content_type_id") content_type_id: Int,
        @Query("page") page: Int,
        @QueryMap params: HashMap<String, Any>,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<BaseResponseList>>>

    @GET("category/content-type/")
    fun callFilterContentType(
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<List<BaseContentType>>>>

    @GET("category/{category_id}/search/mobile/")
    fun callCategorySearch(
        @Path("category_id") category_id: Int,
        @Query("page") page: Int,
        @Query("search") search: String,
        @Query("content_type") contentType: String,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * Searches a sub-category's content with one fixed content_type value.
     * callNewSubCategorySearch below calls the same path but swaps that single value for an open
     * params map.
     */
    @GET("sub-category/{category_id}/content/")
    fun callSubCategorySearch(
        @Path("category_id") category_id: Int,
        @Query("page") page: Int,
        @Query("search") search: String,
        @Query("content_type") contentType: String,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<BaseResponseList>>>

    @GET("sub-category/{category_id}/content/")
    fun callNewSubCategorySearch(
        @Path("category_id") category_id: Int,
        @Query("page") page: Int,
        @Query("search") search: String,
        @QueryMap params: HashMap<String, Any>,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<BaseResponseList>>>

}
