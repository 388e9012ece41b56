/*
 * Sends a user-generated file upload through UGCUploadService inside an ApiCall and turns the
 * response into a success flag.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.ApiCall
import com.talsazo.hrd.data.model.request.dashboard.UGCUploadFileRequest
import com.talsazo.hrd.data.model.request.dashboard.UGCUploadRequest
import com.talsazo.hrd.data.remote.service.UGCUploadService
import java.net.HttpURLConnection

class UGCUploadRepositoryImpl(
    private val service: UGCUploadService
) : UGCUploadRepository {

    override suspend fun fetchUpdate(request: UGCUploadRequest) = object : ApiCall<BaseResponse<Any>, Boolean>() {
        override suspend fun callService(): BaseResponse<Any> = service.fetchUpdate(request.type, request.id, UGCUploadFileRequest(request.inputFile, request.inputFilename))

        // Only status 201 counts as success; any other code, including 200, yields false.
        override fun mapResponse(from: BaseResponse<Any>): Boolean = from.statusCode == HttpURLConnection.HTTP_CREATED
    }.execute()
}
