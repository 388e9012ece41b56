package com.talsazo.hrd.data.domain

import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.request.om.TeamMemberRequest
import com.talsazo.hrd.data.repository.OMRepository
import kotlinx.coroutines.flow.Flow

/**
 * The request is passed through unchecked; the flow emits the id list the add returns.
 */
class AddMemberUseCase(private val repository: OMRepository) :
    UseCase<TeamMemberRequest, ArrayList<Int>>() {
    override fun checkRequest(request: TeamMemberRequest): TeamMemberRequest = request
    override suspend fun executeRepo(request: TeamMemberRequest, statusRetry: Boolean): Flow<ArrayList<Int>> =
        repository.addMemberTeam(request)
}
