/*
 * Asks the storage repository for a pre-signed URL for a GetStorageRequest and returns its answer,
 * with no checks on the request first.
 */
package com.talsazo.storage.domain

import app.storage.remote.StorageRepository
import com.talsazo.core.base.UseCase
import com.talsazo.storage.model.request.GetStorageRequest
import com.talsazo.storage.model.response.GetPreSignedUrlResponse

class GetPreSignedUrlUseCase(private val repository: StorageRepository) : UseCase<GetStorageRequest, GetPreSignedUrlResponse>() {
    /**
     * Returns the request unchanged, so nothing is validated or rewritten before the repository
     * call.
     */
    override fun checkRequest(request: GetStorageRequest): GetStorageRequest { return request }
    override suspend fun executeRepo(request: GetStorageRequest, isPublic: Boolean) = repository.getPreSignedUrl(request)
}
