package com.talsazo.hrd.data.domain

import androidx.paging.PagingData
import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.request.om.MemberRequest
import com.talsazo.hrd.data.model.ui.MemberModel
import com.talsazo.hrd.data.repository.OMRepository
import kotlinx.coroutines.flow.Flow

/**
 * Requests pass through unchecked. statusRetry is unused; further pages come from the PagingData
 * stream that fetchMember returns.
 */
class FetchMemberUseCase(private val repository: OMRepository) :
    UseCase<MemberRequest, PagingData<MemberModel>>() {

    override fun checkRequest(request: MemberRequest): MemberRequest = request
    override suspend fun executeRepo(
        request: MemberRequest,
        statusRetry: Boolean
    ): Flow<PagingData<MemberModel>> {
        return repository.fetchMember(request)
    }
}
