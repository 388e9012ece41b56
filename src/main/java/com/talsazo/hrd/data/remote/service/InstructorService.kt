/*
 * Declares the Retrofit GET calls for instructors: a paged, filterable list, one instructor's
 * profile, the content types an instructor has, their content of one type and a search over their
 * content. Every call adds format=json and returns an ApiObservable around the raw Response.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.instructor.InstructorProfile

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

import reactive.ApiObservable

interface InstructorService {


    /**
     * page and page_size are fixed query parameters while the map adds any further filters; a map
     * key equal to one of those names produces a second parameter of that name rather than
     * replacing the first.
     */
    @GET("instructor/")
    fun callInstructorList(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @QueryMap hashMap: HashMap<String, Any>,
        @Query("format") format: String = "json"
    ) : ApiObservable<Response<BaseResponse<BaseResponseList>>>

    @GET("instructor/{instructor_id}/")
    fun callInstructorProfile(
        @Path("instructor_id") instructor_id: Int,
        @Query("format") format: String = "json"
    ) : ApiObservable<Response<BaseResponse<InstructorProfile>>>

    /**
     * Unlike the paged calls, this returns the whole list of content types at once, with no page
     * parameter.
     */
    @GET("instructor/{instructor_id}/content-type/")
    fun callInstructorContentTypeList(
        @Path("instructor_id") instructor_id: Int,
        @Query("format") format: String = "json"
    ) : ApiObservable<Response<BaseResponse<List<BaseContentType>>>>


    /**
     * content_type picks which kind of content to page through and is sent as a plain string query
     * value.
     */
    @GET("instructor/{instructor_id}/content/")
    fun callInstructorContentType(
        @Path("instructor_id") instructor_id: Int,
        @Query("content_type") content_type: String,
        @Query("page") page: Int,
        @Query("format") format: String = "json"
    ) : ApiObservable<Response<BaseResponse<BaseResponseList>>>

    @GET("instructor/{instructor_id}/search/mobile/")
    fun callInstructorSearch(
        @Path("instructor_id") instructor_id: Int,
        @Query("page") page: Int,
        @Query("search") search: String,
        @Query("format") format: String = "json"
    ) : ApiObservable<Response<BaseResponse<BaseResponseList>>>
}
