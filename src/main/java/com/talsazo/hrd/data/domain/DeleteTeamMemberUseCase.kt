package com.talsazo.hrd.data.domain

import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.request.om.TeamMemberRequest
import com.talsazo.hrd.data.repository.OMRepository
import kotlinx.coroutines.flow.Flow

/**
 * checkRequest passes the request through unchanged. statusRetry is unused, so every call runs the
 * delete once.
 */
class DeleteTeamMemberUseCase(private val repository: OMRepository) :
    UseCase<TeamMemberRequest, Unit>() {
    override fun checkRequest(request: TeamMemberRequest): TeamMemberRequest = request
    override suspend fun executeRepo(request: TeamMemberRequest, statusRetry: Boolean): Flow<Unit> {
        return repository.deleteTeamMember(request)
    }
}
