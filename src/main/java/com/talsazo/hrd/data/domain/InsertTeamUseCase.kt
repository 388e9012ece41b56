/*
 * Sends a TeamRequest to OMRepository.createTeams and returns that call's flow of CreateTeamModel
 * as its result.
 */
package com.talsazo.hrd.data.domain

import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.request.om.TeamRequest
import com.talsazo.hrd.data.model.ui.CreateTeamModel
import com.talsazo.hrd.data.repository.OMRepository
import kotlinx.coroutines.flow.Flow

/**
 * The request is passed through unchecked.
 */
class InsertTeamUseCase(private val repository: OMRepository) :
    UseCase<TeamRequest, CreateTeamModel>() {
    override fun checkRequest(request: TeamRequest): TeamRequest = request
    /**
     * Returned as is, with no mapping.
     */
    override suspend fun executeRepo(request: TeamRequest, statusRetry: Boolean): Flow<CreateTeamModel> =
        repository.createTeams(request)
}
