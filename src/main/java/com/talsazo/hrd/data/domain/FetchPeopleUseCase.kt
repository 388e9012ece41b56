/*
 * Supplies a paged stream of people for an account request by passing the request straight to the
 * repository's fetchPeople. The statusRetry flag is not used, and checkRequest returns the request
 * unchanged.
 */
package com.talsazo.hrd.data.domain

import androidx.paging.PagingData
import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.request.om.AccountRequest
import com.talsazo.hrd.data.model.ui.PeopleModel
import com.talsazo.hrd.data.repository.OMRepository
import kotlinx.coroutines.flow.Flow

class FetchPeopleUseCase(private val repository: OMRepository) :
    UseCase<AccountRequest, PagingData<PeopleModel>>() {
    override suspend fun executeRepo(request: AccountRequest, statusRetry: Boolean): Flow<PagingData<PeopleModel>> =
        repository.fetchPeople(request)

    override fun checkRequest(request: AccountRequest): AccountRequest {
        return request
    }
}
