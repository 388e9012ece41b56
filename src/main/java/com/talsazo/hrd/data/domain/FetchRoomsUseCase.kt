/*
 * Sends a RoomRequest to CommoRepository.fetchRooms and returns its flow of RoomModel lists.
 */
package com.talsazo.hrd.data.domain

import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.request.commo.RoomRequest
import com.talsazo.hrd.data.model.ui.RoomModel
import com.talsazo.hrd.data.repository.CommoRepository
import kotlinx.coroutines.flow.Flow

/**
 * One page of rooms; the request is passed through unchecked.
 */
class FetchRoomsUseCase(private val repository: CommoRepository) :
    UseCase<RoomRequest, List<RoomModel>>() {
    override fun checkRequest(request: RoomRequest): RoomRequest = request
    /**
     * Returned as is, with no mapping or filtering.
     */
    override suspend fun executeRepo(request: RoomRequest, statusRetry: Boolean): Flow<List<RoomModel>> =
        repository.fetchRooms(request)
}
