package com.talsazo.hrd.data.domain

import androidx.paging.PagingData
import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.request.transaction.MyActivityRequest
import com.talsazo.hrd.data.model.ui.BelveRaModel
import com.talsazo.hrd.data.repository.TransactionRepository
import kotlinx.coroutines.flow.Flow

/**
 * checkRequest passes the request through unchanged. statusRetry is unused; the PagingData flow from
 * fetchMyActivity handles loading more activity pages.
 */
class FetchMyActivityUseCase(private val repository: TransactionRepository) :
    UseCase<MyActivityRequest, PagingData<BelveRaModel>>() {
    override fun checkRequest(request: MyActivityRequest): MyActivityRequest = request
    override suspend fun executeRepo(request: MyActivityRequest, statusRetry: Boolean): Flow<PagingData<BelveRaModel>> {
        return repository.fetchMyActivity(request)
    }
}
