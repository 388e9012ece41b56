/*
 * Sends a RoomRequest to CommoRepository.fetchRecentRoom and returns its flow of PeopleModel
 * lists.
 */
package com.talsazo.hrd.data.domain

import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.request.commo.RoomRequest
import com.talsazo.hrd.data.model.ui.PeopleModel
import com.talsazo.hrd.data.repository.CommoRepository
import kotlinx.coroutines.flow.Flow

/**
 * The request is passed through unchecked.
 */
class FetchRecentUseCase(private val repository: CommoRepository) :
    UseCase<RoomRequest, List<PeopleModel>>() {
    override fun checkRequest(request: RoomRequest): RoomRequest = request
    /**
     * Returned as is, with no mapping or filtering.
     */
    override suspend fun executeRepo(request: RoomRequest, statusRetry: Boolean): Flow<List<PeopleModel>> =
        repository.fetchRecentRoom(request)
}
