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

import yj.i_2;

import yk.t_2;

/**
 * Repository interface for authentication and authorisation operations
 * including public key retrieval, JWT token management, login via various
 * providers (SSO, MTL, Azure, QR code), and logout.
 */
public interface AuthRepository {

    /** Fetches the server's public key. */
    i_2<Response<BaseResponse<String>>> callPublicKey();

    /** Logs in via a mobile login request and returns a JWT. */
    i_2<BaseResponse<JwtDataToken>> callJwtMobileLogin(LoginRequest loginRequest);

    /** Logs in via a QR code token. */
    i_2<BaseResponse<JwtDataToken>> callLoginQrcode(String token);

    /** Validates an Azure token and returns an auth token. */
    i_2<BaseResponse<JwtDataToken>> callLoginValidateAzure(ValidateTokenWithSCGRequest encryptRequest);

    /** Validates an SCG token and returns an auth token. */
    i_2<BaseResponse<JwtDataToken>> callLoginValidateSCG(ValidateTokenWithSCGRequest encryptRequest);

    /** Validates an SSO authentication code. */
    i_2<BaseResponse<JwtDataToken>> callLoginValidateSSO(ValidateAuthCode validateAuthCode);

    /** Logs in via MTL. */
    i_2<BaseResponse<JwtDataToken>> callMTLLogin(ValidateMTLLoginRequest validateMTLLoginRequest);

    /** Logs in via AP. */
    i_2<BaseResponse<JwtDataToken>> callAPLogin(ValidateAPLoginRequest validateAPLoginRequest);

    /** Logs in via the auth service. */
    i_2<BaseResponse<JwtDataToken>> callAuthLogin(ValidateAuthLoginRequest validateAuthLoginRequest);

    /** Logs out all sessions of the current user. */
    i_2<Response<t_2>> callAuthLogoutAll();

    /** Logs out the current auth session. */
    i_2<Response<t_2>> callAuthLogout();

    /** Logs out the current auth session. */
    Object logoutAuth(Continuation<? super Flow<t_2>> continuation);
}
