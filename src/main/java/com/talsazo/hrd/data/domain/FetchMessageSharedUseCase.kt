/*
 * Sends a SharedRequest to CommoRepository.fetchMessageShared and returns its flow, whose
 * SharedModel may be null.
 */
package com.talsazo.hrd.data.domain

import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.request.commo.SharedRequest
import com.talsazo.hrd.data.model.ui.SharedModel
import com.talsazo.hrd.data.repository.CommoRepository
import kotlinx.coroutines.flow.Flow

/**
 * The request is passed through unchecked.
 */
class FetchMessageSharedUseCase(private val repository: CommoRepository) :
    UseCase<SharedRequest, SharedModel?>() {
    override fun checkRequest(request: SharedRequest): SharedRequest = request
    /**
     * Returned as is; a null model reaches the caller unchanged.
     */
    override suspend fun executeRepo(request: SharedRequest, statusRetry: Boolean): Flow<SharedModel?> =
        repository.fetchMessageShared(request)
}
