/*
 * Passes an UpdateRoomMemberRequest unchanged through the UseCase base to
 * CommoRepository.updateRoomMember and returns that call's Flow of Boolean.
 */
package com.talsazo.hrd.data.domain

import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.request.commo.UpdateRoomMemberRequest
import com.talsazo.hrd.data.repository.CommoRepository
import kotlinx.coroutines.flow.Flow

/**
 * The request is passed through unchecked.
 */
class UpdateRoomMembersUseCase(private val repository: CommoRepository) :
    UseCase<UpdateRoomMemberRequest, Boolean>() {
    override fun checkRequest(request: UpdateRoomMemberRequest): UpdateRoomMemberRequest = request
    /**
     * statusRetry does not change anything here; each run makes the same single repository call.
     */
    override suspend fun executeRepo(request: UpdateRoomMemberRequest, statusRetry: Boolean): Flow<Boolean> =
        repository.updateRoomMember(request)
}
