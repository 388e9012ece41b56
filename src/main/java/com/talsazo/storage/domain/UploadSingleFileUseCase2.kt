/*
 * Chains two repository flows: each upload URL emitted for the request is passed to the file
 * upload, and every upload response is forwarded as this use case's output.
 */
package com.talsazo.storage.domain

import com.talsazo.core.base.UseCase
import com.talsazo.storage.model.request.UploadUrlRequest
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import app.storage.remote.StorageRepository
import retrofit2.Response

class UploadSingleFileUseCase2(private val repository: StorageRepository) :
    UseCase<Pair<UploadUrlRequest,File?>, Response<Unit>>() {
    // Requests an upload URL, then uploads the file to it; skipped when no file is given.
    override suspend fun executeRepo(
        requestBody: Pair<UploadUrlRequest,File?>,
        flag: Boolean
    ): Flow<Response<Unit>> {
        return channelFlow {
            repository.getUploadUrl(requestBody.first).collect {
                // When the file is null, the URL is still requested but nothing is sent, so the
                // returned flow completes without emitting.
                val file = requestBody.second ?: return@collect
                repository.uploadFile(it, file).collect { send(it) }
            }
        }
    }

    /**
     * Returns the pair unchanged, so no validation happens before execution.
     */
    override fun checkRequest(request: Pair<UploadUrlRequest, File?>): Pair<UploadUrlRequest, File?> {
        return request
    }
}
