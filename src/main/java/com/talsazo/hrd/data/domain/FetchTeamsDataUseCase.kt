/*
 * Supplies a paged stream of teams for an account request by forwarding it to the repository's
 * fetchTeams. statusRetry is ignored, and checkRequest returns its argument unchanged.
 */
package com.talsazo.hrd.data.domain

import androidx.paging.PagingData
import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.request.om.AccountRequest
import com.talsazo.hrd.data.model.ui.TeamsModel
import com.talsazo.hrd.data.repository.OMRepository
import kotlinx.coroutines.flow.Flow

class FetchTeamsDataUseCase(private val repository: OMRepository) :
    UseCase<AccountRequest, PagingData<TeamsModel>>() {
    override suspend fun executeRepo(request: AccountRequest, statusRetry: Boolean): Flow<PagingData<TeamsModel>> =
        repository.fetchTeams(request)

    override fun checkRequest(request: AccountRequest): AccountRequest {
        return request
    }

}
