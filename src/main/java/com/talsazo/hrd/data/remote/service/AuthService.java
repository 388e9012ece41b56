/*
 * Declares the Retrofit endpoints for signing in, signing out, fetching a key and refreshing
 * tokens. Every sign-in variant emits a BaseResponse wrapping a JwtDataToken. Four of them post to
 * the same "auth/login" path and differ only in which request class is serialized as the body.
 * Most methods return RxJava Singles, the refresh call returns a plain Call, and one logout is a
 * Kotlin suspend form.
 */
package com.talsazo.hrd.data.remote.service;

import com.talsazo.core.model.BaseResponse;
import com.talsazo.hrd.data.model.request.LoginRequest;
import com.talsazo.hrd.data.model.request.RefreshTokenRequest;
import com.talsazo.hrd.data.model.request.ValidateAPLoginRequest;
import com.talsazo.hrd.data.model.request.ValidateAuthCode;
import com.talsazo.hrd.data.model.request.ValidateAuthLoginRequest;
import com.talsazo.hrd.data.model.request.ValidateMTLLoginRequest;
import com.talsazo.hrd.data.model.request.ValidateTokenWithSCGRequest;
import com.talsazo.hrd.data.model.response.success.login.JwtDataToken;

import io.reactivex.Single;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AuthService {
    /**
     * Sent form-encoded, so the code travels as a "code" field rather than a JSON body. The Single
     * carries only the body, so a non-2xx status reaches the subscriber as an error.
     */
    @POST("auth/login/qrcode")
    @FormUrlEncoded
    Single<BaseResponse<JwtDataToken>> callLoginQrcode(
            @Field("code") String code
    );

    @POST("auth/login")
    Single<BaseResponse<JwtDataToken>> callAuthLogin(
            @Body ValidateAuthLoginRequest request
    );

    @POST("auth/login")
    Single<BaseResponse<JwtDataToken>> callAuthLoginToken(
            @Body ValidateTokenWithSCGRequest request
    );

    @POST("auth/sso/validate")
    Single<BaseResponse<JwtDataToken>> callLoginValidateSSO(
            @Body ValidateAuthCode request
    );

    @POST("auth/login")
    Single<BaseResponse<JwtDataToken>> callMTLLogin(
            @Body ValidateMTLLoginRequest request
    );

    @POST("auth/login")
    Single<BaseResponse<JwtDataToken>> callAPLogin(
            @Body ValidateAPLoginRequest request
    );

    @DELETE("auth/account/logout")
    Single<Response<BaseResponse<Unit>>> callAuthLogout();

    @DELETE("auth/account/logout/all")
    Single<Response<BaseResponse<Unit>>> callAuthLogoutAll();

    @GET("auth/key")
    Single<Response<BaseResponse<String>>> callPublicKey();

    /**
     * Returns a Retrofit Call rather than a Single, so it can be run with execute() or enqueue()
     * outside any RxJava chain.
     */
    @POST("auth/account/refreshtoken")
    Call<BaseResponse<JwtDataToken>> callJwtRefreshToken(
            @Body RefreshTokenRequest request
    );

    @POST("auth/account/login")
    Single<BaseResponse<JwtDataToken>>  callJwtMobileLogin(
            @Body LoginRequest request
    );

    /**
     * Uses the same endpoint as callAuthLogout. The trailing Continuation makes Retrofit treat
     * this as a Kotlin suspend function that resumes with the parsed body.
     */
    @DELETE("auth/account/logout")
    Object logout(Continuation<? super BaseResponse<Unit>> continuation);
}
