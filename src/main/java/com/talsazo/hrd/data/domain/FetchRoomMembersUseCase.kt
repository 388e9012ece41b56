/*
 * Supplies a paged stream of room members by forwarding the request to the repository's
 * fetchRoomMembers, ignoring statusRetry.
 */
package com.talsazo.hrd.data.domain

import androidx.paging.PagingData
import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.request.commo.RoomMemberRequest
import com.talsazo.hrd.data.model.ui.RoomMemberModel
import com.talsazo.hrd.data.repository.CommoRepository
import kotlinx.coroutines.flow.Flow

class FetchRoomMembersUseCase(private val repository: CommoRepository) :
    UseCase<RoomMemberRequest, PagingData<RoomMemberModel>>() {
    override suspend fun executeRepo(request: RoomMemberRequest, statusRetry: Boolean): Flow<PagingData<RoomMemberModel>> =
        repository.fetchRoomMembers(request)

    /**
     * Performs no validation or normalisation; whatever request arrives is the one handed to
     * executeRepo.
     */
    override fun checkRequest(request: RoomMemberRequest): RoomMemberRequest {
        return request
    }
}
