/*
 * Declares one suspend Retrofit call that posts a UGCUploadFileRequest to ugc/{type}/{id}/upload/,
 * filling both path segments from the arguments and returning the parsed body with an untyped
 * payload.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.dashboard.UGCUploadFileRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UGCUploadService {
    /*================================================== POST ==================================================*/

    // Upload UGC file
    @POST("ugc/{type}/{id}/upload/")
    suspend fun fetchUpdate(
        @Path("type") type: String,
        @Path("id") id: Int,
        @Body request: UGCUploadFileRequest,
        @Query("format") format: String = "json"
    ): BaseResponse<Any>
}
