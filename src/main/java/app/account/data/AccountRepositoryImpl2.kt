package app.account.data

import app.convert.toDomain
import domain.ContentEntity
import domain.Login
import request.LoginRequest2
import request.ProfileRequest
import remote.ContentData
import remote.LoginResponse
import com.talsazo.data.common.ApiCall
import com.talsazo.example.datasource.ExampleService
import kotlinx.coroutines.flow.Flow

/**
 * Repository implementation class for [AccountRepository2]
 */
class AccountRepositoryImpl2(
    private val service: ExampleService
) : AccountRepository2 {
    /**
     * Only the request's payload reaches the service, and the ContentData reply is mapped to
     * ContentEntity.
     */
    override suspend fun fetchProfile(request: ProfileRequest): Flow<ContentEntity> =
        object : ApiCall<ContentData, ContentEntity>() {
            override suspend fun callService(): ContentData =
                service.fetchProfile(request.payload)

            override fun mapResponse(from: ContentData): ContentEntity =
                from.toDomain()
        }.execute()

    /**
     * Unlike fetchProfile, this sends the whole request object to the service. SectionMapper
     * converts the LoginResponse into Login.
     */
    override suspend fun fetchLogin(request: LoginRequest2) =
        object : ApiCall<LoginResponse, Login>() {
            override suspend fun callService(): LoginResponse =
                service.fetchLogin(
                    request
                )

            override fun mapResponse(from: LoginResponse) : Login =
                from.toDomain()
        }.execute()
}
