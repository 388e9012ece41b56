/*
 * Declares Retrofit endpoints for transactions and activity listings. The older calls return the
 * full Response inside an ApiObservable, so callers check the status themselves. The suspend calls
 * return the parsed body directly, so with Retrofit a non-2xx status surfaces as an HttpException
 * instead. Content-type detail can be fetched in both styles through the same path.
 */
package com.talsazo.hrd.data.remote.service

import reactive.ApiObservable
import com.talsazo.core.model.BasePagination
import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.model.response.transaction.MyActivityResponse
import java.util.HashMap
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface TransactionService {
    /* Transaction */
    @GET("transaction/")
    fun callTransaction(@Query("format") format: String = "json")
            : ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /* My Activity (Content) */
    @GET("transaction/content-type/")
    fun callTransactionContentTypeList(@Query("format") format: String = "json")
            : ApiObservable<Response<BaseResponse<List<BaseContentType>>>>

    /* My Activity (Content Detail) */
    @GET("transaction/content-type/{content_type_id}/")
    fun callTransactionContentTypeDetail(
        @Path("content_type_id") id: Int,
        @Query("page") page: Int,
        @Query("group") group: String,
        @QueryMap filter: HashMap<String, @JvmSuppressWildcards Any>,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Suspend twin of callTransactionContentTypeDetail on the same path: Retrofit leaves out group
     * and search when they are null, and the empty default filter adds no query parameters.
     */
    @GET("transaction/content-type/{content_type_id}/")
    suspend fun callTransactionContentTypeDetailPagination(
        @Path("content_type_id") id: Int,
        @Query("page") page: Int,
        @Query("group") group: String?,
        @Query("search") search: String?,
        @QueryMap filter: HashMap<String, @JvmSuppressWildcards Any> = hashMapOf(),
        @Query("format") format: String = "json"
    ): BaseResponse<BasePagination<Transaction>>

    /**
     * The paging values are strings here, and any left null is omitted from the URL, so a call
     * with no arguments requests transaction/my-activity/ bare.
     */
    @GET("transaction/my-activity/")
    suspend fun fetchMyActivity(
        @Query("page") page: String? = null,
        @Query("page_size") pageSize: String? = null,
        @Query("search") search: String? = null
    ): BaseResponse<BasePagination<MyActivityResponse>>
}
