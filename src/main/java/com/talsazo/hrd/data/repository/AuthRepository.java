package com.talsazo.hrd.data.repository;

import com.talsazo.core.model.BaseResponse;
import com.talsazo.hrd.data.model.request.LoginRequest;
import com.talsazo.hrd.data.model.request.ValidateAPLoginRequest;
import com.talsazo.hrd.data.model.request.ValidateAuthCode;
import com.talsazo.hrd.data.model.request.ValidateAuthLoginRequest;
import com.talsazo.hrd.data.model.request.ValidateMTLLoginRequest;
import com.talsazo.hrd.data.model.request.ValidateTokenWithSCGRequest;
import com.talsazo.hrd.data.model.response.success.login.JwtDataToken;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import retrofit2.Response;

import io.reactivex.Single;

import kotlin.Unit;

/**
 * Repository interface for authentication and authorisation operations
 * including public key retrieval, JWT token management, login via various
 * providers (SSO, MTL, Azure, QR code), and logout.
 */
public interface AuthRepository {

    /** Fetches the server's public key. */
    Single<Response<BaseResponse<String>>> callPublicKey();

    /** Logs in via a mobile login request and returns a JWT. */
    Single<BaseResponse<JwtDataToken>> callJwtMobileLogin(LoginRequest loginRequest);

    /** Logs in via a QR code token. */
    Single<BaseResponse<JwtDataToken>> callLoginQrcode(String token);

    /** Validates an Azure token and returns an auth token. */
    Single<BaseResponse<JwtDataToken>> callLoginValidateAzure(ValidateTokenWithSCGRequest encryptRequest);

    /** Validates an SCG token and returns an auth token. */
    Single<BaseResponse<JwtDataToken>> callLoginValidateSCG(ValidateTokenWithSCGRequest encryptRequest);

    /** Validates an SSO authentication code. */
    Single<BaseResponse<JwtDataToken>> callLoginValidateSSO(ValidateAuthCode validateAuthCode);

    /** Logs in via MTL. */
    Single<BaseResponse<JwtDataToken>> callMTLLogin(ValidateMTLLoginRequest validateMTLLoginRequest);

    /** Logs in via AP. */
    Single<BaseResponse<JwtDataToken>> callAPLogin(ValidateAPLoginRequest validateAPLoginRequest);

    /** Logs in via the auth service. */
    Single<BaseResponse<JwtDataToken>> callAuthLogin(ValidateAuthLoginRequest validateAuthLoginRequest);

    /** Logs out all sessions of the current user. */
    Single<Response<Unit>> callAuthLogoutAll();

    /** Logs out the current auth session. */
    Single<Response<Unit>> callAuthLogout();

    /** Logs out the current auth session. */
    Object logoutAuth(Continuation<? super Flow<Unit>> continuation);
}
