/*
 * Declares the Retrofit GET endpoints used for search: a plain and a filtered search on search/,
 * suggestions, category and content lookups under full-text-search/, and paged lookups of
 * instructors, providers and content programs. Each relative path resolves against the base URL of
 * the Retrofit instance that creates this interface. The Kotlin default fills format with json
 * whenever a caller leaves it out.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.BaseSearch
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import reactive.ApiObservable

interface SearchService {
    /**
     * Sends page, search and one content_type as query parameters; an empty search string is still
     * sent, as search= with no value.
     */
    @GET("search/")
    fun callSearch(
            @Query("page") page: Int,
            @Query("search") search: String,
            @Query("content_type") content_type: String,
            @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>


    /**
     * Same path as callSearch, but Retrofit repeats content_type once per list element, so [1, 2]
     * becomes content_type=1&content_type=2 and an empty list adds none; each map entry becomes
     * one more query parameter.
     */
    @GET("search/")
    fun callSearchwithFilter(
            @Query("page") page: Int,
            @Query("search") search: String,
            @Query("content_type") content_type: ArrayList<Int>,
            @QueryMap map: HashMap<String, String>,
            @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Takes only the search text, with no page, and parses into BaseSearch rather than a paged
     * BaseResponseList.
     */
    @GET("full-text-search/suggestions/")
    fun callNewSearchSuggestions(
            @Query("search") search: String,
            @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseSearch>>>

    /**
     * This and the four lookups below share one shape: map values are typed Any and written into
     * the URL through their string form, so an Int 3 becomes 3.
     */
    @GET("full-text-search/category/")
    fun callNewSearchCategory(
            @Query("page") page: Int,
            @QueryMap map: HashMap<String, Any>,
            @Query("search") search: String,
            @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    @GET("full-text-search/content/")
    fun callNewSearchContent(
            @Query("page") page: Int,
            @QueryMap map: HashMap<String, Any>,
            @Query("search") search: String,
            @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    @GET("instructor/")
    fun callNewSearchInstructor(
            @Query("page") page: Int,
            @QueryMap map: HashMap<String, Any>,
            @Query("search") search: String,
            @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    @GET("provider/")
    fun callNewSearchProvider(
            @Query("page") page: Int,
            @QueryMap map: HashMap<String, Any>,
            @Query("search") search: String,
            @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    @GET("content-program/")
    fun callNewSearchLearningProgram(
            @Query("page") page: Int,
            @QueryMap map: HashMap<String, Any>,
            @Query("search") search: String,
            @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>
}
