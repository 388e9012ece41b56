/*
 * Sends a RoomInfoRequest to CommoRepository.fetchRoomInfo and returns its flow of nullable
 * RoomInfoModel.
 */
package com.talsazo.hrd.data.domain

import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.request.commo.RoomInfoRequest
import com.talsazo.hrd.data.model.ui.RoomInfoModel
import com.talsazo.hrd.data.repository.CommoRepository
import kotlinx.coroutines.flow.Flow

/**
 * The request is passed through unchecked.
 */
class FetchRoomInfoUseCase(private val repository: CommoRepository) :
    UseCase<RoomInfoRequest, RoomInfoModel?>() {
    override fun checkRequest(request: RoomInfoRequest): RoomInfoRequest = request
    /**
     * Returned as is; a null model is passed on unchanged.
     */
    override suspend fun executeRepo(request: RoomInfoRequest, statusRetry: Boolean): Flow<RoomInfoModel?> =
        repository.fetchRoomInfo(request)
}
