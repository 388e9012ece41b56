package usecase

import app.account.data.AccountRepository2
import domain.Login
import kotlinx.coroutines.flow.Flow
import request.LoginRequest2

/**
 * Signs in with the example login (ExampleViewModelImpl).
 */
class ExampleFetchLoginUseCase(private val repository: AccountRepository2) {

    suspend fun execute(request: LoginRequest2): Flow<Login> = repository.fetchLogin(request)
}
