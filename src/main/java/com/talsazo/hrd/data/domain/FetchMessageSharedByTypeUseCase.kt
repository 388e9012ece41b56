package com.talsazo.hrd.data.domain

import androidx.paging.PagingData
import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.request.commo.SharedRequest
import com.talsazo.hrd.data.repository.CommoRepository
import com.talsazo.socket.model.message.MessagePayload
import kotlinx.coroutines.flow.Flow

/**
 * checkRequest returns the request unchanged. statusRetry is ignored; fetchMessageSharedByType
 * returns a PagingData flow that loads later pages itself.
 */
class FetchMessageSharedByTypeUseCase (private val repository: CommoRepository) :
    UseCase<SharedRequest, PagingData<MessagePayload>>() {
    override fun checkRequest(request: SharedRequest): SharedRequest = request
    override suspend fun executeRepo(
        request: SharedRequest,
        statusRetry: Boolean
    ): Flow<PagingData<MessagePayload>> {
       return repository.fetchMessageSharedByType(request)
    }
}
