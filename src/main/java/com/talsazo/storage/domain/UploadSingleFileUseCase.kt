/*
 * Uploads a local file to a URL that was already obtained. It passes the UploadUrlResponse and the
 * File to the storage repository and returns its Response.
 */
package com.talsazo.storage.domain

import app.storage.remote.StorageRepository
import com.talsazo.core.base.UseCase
import com.talsazo.storage.model.response.UploadUrlResponse
import retrofit2.Response
import java.io.File

private typealias PairRequest = Pair<UploadUrlResponse, File>

class UploadSingleFileUseCase(private val repository: StorageRepository) : UseCase<PairRequest, Response<Unit>>() {
    override fun checkRequest(request: PairRequest): PairRequest { return request }
    // The pair must hold the upload URL response first and the File second, matching the argument
    // order of the repository call.
    override suspend fun executeRepo(request: PairRequest, isPublic: Boolean) = repository.uploadFile(
        request.first,
        request.second
    )
}
