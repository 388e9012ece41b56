package app.account.data

import domain.ContentEntity
import domain.Login
import kotlinx.coroutines.flow.Flow
import request.LoginRequest2
import request.ProfileRequest

/**
 * The example login's account calls (com/talsazo/example); each answer comes as a Flow.
 */
interface AccountRepository2 {

    suspend fun fetchProfile(request: ProfileRequest): Flow<ContentEntity>

    suspend fun fetchLogin(request: LoginRequest2): Flow<Login>
}
