/*
 * Runs a room search through the shared UseCase base: checkRequest returns the SearchRequest as
 * given, and executeRepo returns the Flow of SearchRoomModel produced by
 * CommoRepository.searchRooms.
 */
package com.talsazo.hrd.data.domain

import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.request.commo.SearchRequest
import com.talsazo.hrd.data.model.ui.SearchRoomModel
import com.talsazo.hrd.data.repository.CommoRepository
import kotlinx.coroutines.flow.Flow

/**
 * The request is passed through unchecked.
 */
class SearchRoomUseCase(private val repository: CommoRepository) :
    UseCase<SearchRequest, SearchRoomModel>() {
    override fun checkRequest(request: SearchRequest): SearchRequest = request
    /**
     * The same single repository call is made whether statusRetry is true or false.
     */
    override suspend fun executeRepo(request: SearchRequest, statusRetry: Boolean): Flow<SearchRoomModel> =
        repository.searchRooms(request)
}
