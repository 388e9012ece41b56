/*
 * Exposes the repository's fetchPopup Boolean flow for a call that needs no input. Neither the
 * Unit request nor statusRetry is used.
 */
package com.talsazo.hrd.data.domain

import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.repository.CommoRepository
import kotlinx.coroutines.flow.Flow

class FetchPopupUseCase(private val repository: CommoRepository) :
    UseCase<Unit, Boolean>() {
    override suspend fun executeRepo(request: Unit, statusRetry: Boolean): Flow<Boolean> =
        repository.fetchPopup()

    override fun checkRequest(request: Unit) {

    }
}
