/*
 * Looks up one account by its Int id through OMRepository.fetchAccountDetail and returns that
 * call's flow of AccountModel.
 */
package com.talsazo.hrd.data.domain

import com.talsazo.core.base.UseCase
import com.talsazo.hrd.data.model.ui.AccountModel
import com.talsazo.hrd.data.repository.OMRepository
import kotlinx.coroutines.flow.Flow

/**
 * The account id is passed through unchecked.
 */
class FetchAccountDetailByIdUseCase(private val repository: OMRepository) :
    UseCase<Int, AccountModel>() {
    override fun checkRequest(request: Int): Int = request
    /**
     * The flow is returned as is.
     */
    override suspend fun executeRepo(request: Int, statusRetry: Boolean): Flow<AccountModel> =
        repository.fetchAccountDetail(request)
}
