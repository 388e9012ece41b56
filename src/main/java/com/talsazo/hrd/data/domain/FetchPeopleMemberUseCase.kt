package com.talsazo.hrd.data.domain

import androidx.paging.PagingData
import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.request.om.AccountRequest
import com.talsazo.hrd.data.model.ui.PeopleModel
import com.talsazo.hrd.data.repository.OMRepository
import kotlinx.coroutines.flow.Flow

/**
 * Passes the request through unchanged to fetchMemberTeam. statusRetry is unused; the returned
 * PagingData flow handles paging.
 */
class FetchPeopleMemberUseCase(private val repository: OMRepository) : UseCase<AccountRequest, PagingData<PeopleModel>>() {
    override fun checkRequest(request: AccountRequest): AccountRequest =request

    override suspend fun executeRepo(
        request: AccountRequest,
        statusRetry: Boolean
    ): Flow<PagingData<PeopleModel>> {
        return repository.fetchMemberTeam(request)
    }
}
