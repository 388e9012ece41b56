/*
 * Sends a DeleteMessageRequest to CommoRepository.deleteMessageHistory and returns that call's
 * flow of nullable strings as its result.
 */
package com.talsazo.hrd.data.domain

import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.request.commo.DeleteMessageRequest
import com.talsazo.hrd.data.repository.CommoRepository
import kotlinx.coroutines.flow.Flow

/**
 * The request is passed through unchecked.
 */
class DeleteMessageHistoryUseCase(private val repository: CommoRepository) :
    UseCase<DeleteMessageRequest, String?>() {
    override fun checkRequest(request: DeleteMessageRequest): DeleteMessageRequest = request
    /**
     * The repository's flow is returned as is, with no mapping.
     */
    override suspend fun executeRepo(request: DeleteMessageRequest, statusRetry: Boolean): Flow<String?> =
        repository.deleteMessageHistory(request)
}
