package com.talsazo.hrd.data.domain

import androidx.paging.PagingData
import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.request.om.AccountRequest
import com.talsazo.hrd.data.model.ui.ResultModel
import com.talsazo.hrd.data.repository.OMRepository
import kotlinx.coroutines.flow.Flow

/**
 * Requests are not validated. statusRetry is unused; paging comes from the PagingData stream the
 * repository returns.
 */
class FetchAccountsUseCase(private val repository: OMRepository) :
    UseCase<AccountRequest, PagingData<ResultModel>>() {
    override fun checkRequest(request: AccountRequest): AccountRequest = request
    override suspend fun executeRepo(request: AccountRequest, statusRetry: Boolean): Flow<PagingData<ResultModel>> {
        return repository.fetchAccounts(request)
    }
}
