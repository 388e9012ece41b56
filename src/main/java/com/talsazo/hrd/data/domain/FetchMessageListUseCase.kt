/*
 * Sends a MessageRequest to CommoRepository.fetchMessageList and returns that call's flow of
 * MessageModel lists.
 */
package com.talsazo.hrd.data.domain

import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.request.commo.MessageRequest
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.hrd.data.repository.CommoRepository
import kotlinx.coroutines.flow.Flow

/**
 * The request is passed through unchecked.
 */
class FetchMessageListUseCase(private val repository: CommoRepository) :
    UseCase<MessageRequest, List<MessageModel>>() {
    override fun checkRequest(request: MessageRequest): MessageRequest = request
    /**
     * The list flow is returned as is; no sorting or filtering happens here.
     */
    override suspend fun executeRepo(request: MessageRequest, statusRetry: Boolean): Flow<List<MessageModel>> =
        repository.fetchMessageList(request)
}
