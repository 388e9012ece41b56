package com.talsazo.hrd.data.domain

import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.request.om.OrganizationRequest
import com.talsazo.hrd.data.model.ui.OrganizationModel
import com.talsazo.hrd.data.repository.OMRepository
import kotlinx.coroutines.flow.Flow

/**
 * The parents of an organization unit, as one unpaged list. The request is passed through unchecked.
 */
class FetchOrganizationUseCase(private val repository: OMRepository) :
    UseCase<OrganizationRequest, List<OrganizationModel>>() {
    override fun checkRequest(request: OrganizationRequest): OrganizationRequest = request
    override suspend fun executeRepo(request: OrganizationRequest, statusRetry: Boolean): Flow<List<OrganizationModel>> =
        repository.fetchParent(request)
}
