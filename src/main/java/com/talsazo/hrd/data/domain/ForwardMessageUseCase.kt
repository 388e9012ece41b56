package com.talsazo.hrd.data.domain

import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.request.commo.ForwardRequest
import com.talsazo.hrd.data.repository.CommoRepository
import kotlinx.coroutines.flow.Flow

/**
 * The request is passed through unchecked; the flow emits whether the forward went through.
 */
class ForwardMessageUseCase(private val repository: CommoRepository) :
    UseCase<ForwardRequest, Boolean>() {
    override fun checkRequest(request: ForwardRequest): ForwardRequest = request
    override suspend fun executeRepo(request: ForwardRequest, statusRetry: Boolean): Flow<Boolean> =
        repository.forwardMessage(request)
}
