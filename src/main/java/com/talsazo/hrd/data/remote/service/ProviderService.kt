/*
 * Declares the Retrofit GET routes for one content provider's data under provider/. Each returns
 * an RxJava Single that emits the whole Retrofit Response, so callers can check the HTTP status
 * before unwrapping the BaseResponse body. Every call defaults format to json, and all but the
 * list take the provider id as a path segment. Paged routes take the page number from the caller;
 * only the provider list also takes page_size and free filters.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.highlight.Highlight
import com.talsazo.hrd.data.model.response.success.home.HomeResponse
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.provider.ContentProviderAbout

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

import io.reactivex.Single

interface ProviderService {
    /**
     * Each entry of query becomes one more query parameter next to page and page_size. Retrofit
     * rejects a null key or value, and a key such as page is sent twice rather than replacing the
     * fixed one.
     */
    @GET("provider/")
    fun callContentProviderList(
        @Query("page") page: Int,
        @Query("page_size") page_size: Int,
        @QueryMap query: HashMap<String, Any>,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<BaseResponseList>>>

    @GET("provider/{provider_id}/")
    fun callContentProviderDetail(
        @Path("provider_id") provider_id: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<ContentProvider>>>

    @GET("provider/{provider_id}/home/")
    fun callContentProviderHome(
        @Path("provider_id") provider_id: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<List<HomeResponse>>>>

    @GET("provider/{provider_id}/about/")
    fun callContentProviderAbout(
        @Path("provider_id") provider_id: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<ContentProviderAbout>>>

    @GET("provider/{provider_id}/instructor/")
    fun callContentProviderInstructor(
        @Path("provider_id") provider_id: Int,
        @Query("page") page: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<BaseResponseList>>>


    @GET("provider/{provider_id}/highlight/")
    fun callContentProviderHighlight(
        @Path("provider_id") provider_id: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<List<Highlight>>>>

    @GET("provider/{providerId}/content/")
    fun callContentProviderContentType(
        @Path("providerId") provider_id: Int,
        @Query("content_type") content_type: String, @Query("page") page: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<BaseResponseList>>>

    @GET("provider/{provider_id}/content-type/")
    fun callContentProviderContentTypeList(
        @Path("provider_id") provider_id: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<List<BaseContentType>>>>

}
