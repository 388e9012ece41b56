/*
 * Picks one of two upload use cases by the size of the local file and returns the Response from
 * whichever one runs.
 */
package com.talsazo.storage.domain

import com.talsazo.core.base.UseCase
import com.talsazo.storage.model.request.UploadUrlRequest
import retrofit2.Response
import java.io.File

private typealias FileRequest = Pair<UploadUrlRequest, File?>

class UploadFileDispatchUseCase(
    private val uploadSingleFileUseCase: UploadSingleFileUseCase2,
    private val uploadMultipartFileUseCase: UploadMultipartFileUseCase
) : UseCase<FileRequest, Response<Unit>>() {

    override fun checkRequest(request: FileRequest): FileRequest = request

    // Files larger than 50 MB are uploaded in parts.
    override suspend fun executeRepo(request: FileRequest, isPublic: Boolean) =
        if ((request.second?.length() ?: 0L) > 50 * 1024 * 1024) {
            // The !! cannot throw here, because a null file never passes the size test.
            uploadMultipartFileUseCase.execute(request.first to request.second!!)
        } else {
            uploadSingleFileUseCase.execute(request)
        }
}
