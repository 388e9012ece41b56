package com.talsazo.hrd.data.domain

import androidx.paging.PagingData
import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.request.om.AccountRequest
import com.talsazo.hrd.data.model.ui.ForwardModel
import com.talsazo.hrd.data.repository.OMRepository
import kotlinx.coroutines.flow.Flow

/**
 * Requests pass through unchecked. statusRetry is unused; fetchPeopleForward returns a PagingData
 * flow that handles further pages.
 */
class FetchPeopleForwardUseCase(private val repository: OMRepository) :
    UseCase<AccountRequest, PagingData<ForwardModel>>() {
    override fun checkRequest(request: AccountRequest): AccountRequest = request
    override suspend fun executeRepo(
        request: AccountRequest,
        statusRetry: Boolean
    ): Flow<PagingData<ForwardModel>> {
        return repository.fetchPeopleForward(request)
    }
}
