/*
 * Wraps AuthService's login and logout endpoints. The login variants return the service Single
 * unchanged as BaseResponse<JwtDataToken>. The two RxJava logout calls instead flatMap their
 * Response through mapSingleResponse with a Unit type. logoutAuth is the coroutine path: it wraps
 * the service call in an ApiCall and returns the Flow that execute() produces.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.ApiCall
import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.request.LoginRequest
import com.talsazo.hrd.data.model.request.ValidateAPLoginRequest
import com.talsazo.hrd.data.model.request.ValidateAuthCode
import com.talsazo.hrd.data.model.request.ValidateAuthLoginRequest
import com.talsazo.hrd.data.model.request.ValidateMTLLoginRequest
import com.talsazo.hrd.data.model.request.ValidateTokenWithSCGRequest
import com.talsazo.hrd.data.model.response.success.login.JwtDataToken
import com.talsazo.hrd.data.remote.service.AuthService
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import retrofit2.Response
import io.reactivex.Single

class AuthRepositoryImpl(
    private val mServices: AuthService
) : AuthRepository {
    /**
     * Passed straight through with no mapping, like every other login method here that returns
     * BaseResponse.
     */
    override fun callAPLogin(validateAPLoginRequest: ValidateAPLoginRequest): Single<BaseResponse<JwtDataToken>> {
        return mServices.callAPLogin(validateAPLoginRequest)
    }

    override fun callAuthLogin(validateAuthLoginRequest: ValidateAuthLoginRequest): Single<BaseResponse<JwtDataToken>> {
        return mServices.callAuthLogin(validateAuthLoginRequest)
    }

    /**
     * Unit is the target Type because logout returns no payload, but the Response still goes
     * through mapSingleResponse like the mapped calls elsewhere.
     */
    override fun callAuthLogout(): Single<Response<Unit>> {
        val type = object : TypeToken<Unit>() {}.type
        return mServices.callAuthLogout()
            .flatMap { response ->
                response.mapSingleResponse(type)
            }
    }

    override fun callAuthLogoutAll(): Single<Response<Unit>> {
        val type = object : TypeToken<Unit>() {}.type
        return mServices.callAuthLogoutAll()
            .flatMap { response ->
                response.mapSingleResponse(type)
            }
    }

    override fun callJwtMobileLogin(loginRequest: LoginRequest): Single<BaseResponse<JwtDataToken>> {
        return mServices.callJwtMobileLogin(loginRequest)
    }

    override fun callLoginQrcode(code: String): Single<BaseResponse<JwtDataToken>> {
        return mServices.callLoginQrcode(code)
    }

    /**
     * This method and callLoginValidateSCG below both route to callAuthLoginToken, so the two
     * entry points send the same request type to the same service method.
     */
    override fun callLoginValidateAzure(validateTokenWithSCGRequest: ValidateTokenWithSCGRequest): Single<BaseResponse<JwtDataToken>> {
        return mServices.callAuthLoginToken(validateTokenWithSCGRequest)
    }

    override fun callLoginValidateSCG(validateTokenWithSCGRequest: ValidateTokenWithSCGRequest): Single<BaseResponse<JwtDataToken>> {
        return mServices.callAuthLoginToken(validateTokenWithSCGRequest)
    }

    override fun callLoginValidateSSO(payload: ValidateAuthCode): Single<BaseResponse<JwtDataToken>> {
        return mServices.callLoginValidateSSO(payload)
    }

    override fun callMTLLogin(validateMTLLoginRequest: ValidateMTLLoginRequest): Single<BaseResponse<JwtDataToken>> {
        return mServices.callMTLLogin(validateMTLLoginRequest)
    }

    /**
     * The result keeps the Response wrapper, so the caller sees the HTTP status along with the
     * BaseResponse that holds the key string.
     */
    override fun callPublicKey(): Single<Response<BaseResponse<String>>> {
        return mServices.callPublicKey()
    }

    /**
     * The anonymous ApiCall supplies callService, which is a suspend call to mServices.logout(),
     * and a mapResponse that yields Unit. execute() then provides the Flow the caller collects.
     */
    override suspend fun logoutAuth(): Flow<Unit> {
        return object : ApiCall<BaseResponse<Unit>, Unit>() {
            override suspend fun callService(): BaseResponse<Unit> = mServices.logout()

            // The logout response carries no data to map.
            override fun mapResponse(from: BaseResponse<Unit>) {
            }
        }.execute()
    }
}
