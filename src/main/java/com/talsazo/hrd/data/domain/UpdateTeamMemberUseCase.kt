/*
 * Forwards a TeamMemberRequest unchanged through the UseCase base to OMRepository.updateTeamMember
 * and returns that call's Flow of MemberModel.
 */
package com.talsazo.hrd.data.domain

import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.request.om.TeamMemberRequest
import com.talsazo.hrd.data.model.ui.MemberModel
import com.talsazo.hrd.data.repository.OMRepository
import kotlinx.coroutines.flow.Flow

/**
 * The request is passed through unchecked.
 */
class UpdateTeamMemberUseCase(private val repository: OMRepository) :
    UseCase<TeamMemberRequest, MemberModel>() {
    override fun checkRequest(request: TeamMemberRequest): TeamMemberRequest = request
    /**
     * No retry handling happens here: statusRetry has no effect on the repository call.
     */
    override suspend fun executeRepo(request: TeamMemberRequest, statusRetry: Boolean): Flow<MemberModel> =
        repository.updateTeamMember(request)
}
