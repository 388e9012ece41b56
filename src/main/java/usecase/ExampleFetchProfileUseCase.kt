/*
 * Wraps AccountRepository2.fetchProfile so the example screen loads its profile through one
 * execute call.
 */
package usecase

import app.account.data.AccountRepository2
import domain.ContentEntity
import kotlinx.coroutines.flow.Flow
import request.ProfileRequest

/**
 * Loads the example profile (ExampleViewModelImpl).
 */
class ExampleFetchProfileUseCase(private val repository: AccountRepository2) {

    /**
     * Returns the repository's Flow as it is, with no mapping.
     */
    suspend fun execute(request: ProfileRequest): Flow<ContentEntity> = repository.fetchProfile(request)
}
