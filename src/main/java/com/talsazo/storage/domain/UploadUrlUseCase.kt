/*
 * Requests an upload URL from the storage repository for an UploadUrlRequest, with no checks on
 * the request first.
 */
package com.talsazo.storage.domain

import app.storage.remote.StorageRepository
import com.talsazo.core.base.UseCase
import com.talsazo.storage.model.request.UploadUrlRequest
import com.talsazo.storage.model.response.UploadUrlResponse

class UploadUrlUseCase(private val repository: StorageRepository) : UseCase<UploadUrlRequest, UploadUrlResponse>() {
    override fun checkRequest(request: UploadUrlRequest): UploadUrlRequest { return request }
    /**
     * The UploadUrlResponse returned here is what UploadSingleFileUseCase expects as the first
     * half of its pair.
     */
    override suspend fun executeRepo(request: UploadUrlRequest, isPublic: Boolean) =
        repository.getUploadUrl(request)
}
