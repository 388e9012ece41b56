/*
 * Supplies a paged stream of rooms as ForwardModel items by forwarding the request to the
 * repository's fetchRoomsPaging. The statusRetry flag is not read, and checkRequest passes the
 * request through untouched.
 */
package com.talsazo.hrd.data.domain

import androidx.paging.PagingData
import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.request.commo.RoomRequest
import com.talsazo.hrd.data.model.ui.ForwardModel
import com.talsazo.hrd.data.repository.CommoRepository
import kotlinx.coroutines.flow.Flow

class FetchRoomsPagingUseCase(private val repository: CommoRepository) :
    UseCase<RoomRequest, PagingData<ForwardModel>> () {
    override suspend fun executeRepo(request: RoomRequest, statusRetry: Boolean): Flow<PagingData<ForwardModel>> =
        repository.fetchRoomsPaging(request)

    override fun checkRequest(request: RoomRequest): RoomRequest {
        return request
    }
}
