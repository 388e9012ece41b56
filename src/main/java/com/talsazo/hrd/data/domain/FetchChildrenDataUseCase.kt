package com.talsazo.hrd.data.domain

import androidx.paging.PagingData
import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.request.om.OrganizationRequest
import com.talsazo.hrd.data.model.ui.OrganizationModel
import com.talsazo.hrd.data.repository.OMRepository
import kotlinx.coroutines.flow.Flow

/**
 * checkRequest passes the request through unchanged. statusRetry is unused; paging is driven by the
 * PagingData flow from fetchChildren.
 */
class FetchChildrenDataUseCase(private val repository: OMRepository) :
    UseCase<OrganizationRequest, PagingData<OrganizationModel>>() {
    override fun checkRequest(request: OrganizationRequest): OrganizationRequest = request

    override suspend fun executeRepo(
        request: OrganizationRequest,
        statusRetry: Boolean
    ): Flow<PagingData<OrganizationModel>> {
        return repository.fetchChildren(request)
    }
}
