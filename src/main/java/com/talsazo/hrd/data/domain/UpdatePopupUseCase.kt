/*
 * Sends a PopupRequest through the UseCase base unchanged and returns the Flow of Boolean from
 * CommoRepository.updatePopup.
 */
package com.talsazo.hrd.data.domain

import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.request.commo.PopupRequest
import com.talsazo.hrd.data.repository.CommoRepository
import kotlinx.coroutines.flow.Flow

/**
 * The request is passed through unchecked.
 */
class UpdatePopupUseCase(private val repository: CommoRepository) :
    UseCase<PopupRequest, Boolean>() {
    override fun checkRequest(request: PopupRequest): PopupRequest = request
    /**
     * The same repository call runs whether statusRetry is true or false.
     */
    override suspend fun executeRepo(request: PopupRequest, statusRetry: Boolean): Flow<Boolean> =
        repository.updatePopup(request)
}
