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

import yj.i_2;

import yk.t_2;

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
    @POST("auth/login/qrcode")
    @FormUrlEncoded
    i_2<BaseResponse<JwtDataToken>> callLoginQrcode(
            @Field("code") String code
    );

    /**
     * These four login methods share one path and differ only in the request body type.
     */
    @POST("auth/login")
    i_2<BaseResponse<JwtDataToken>> callAuthLogin(
            @Body ValidateAuthLoginRequest request
    );

    @POST("auth/login")
    i_2<BaseResponse<JwtDataToken>> callAuthLoginToken(
            @Body ValidateTokenWithSCGRequest request
    );

    @POST("auth/sso/validate")
    i_2<BaseResponse<JwtDataToken>> callLoginValidateSSO(
            @Body ValidateAuthCode request
    );

    @POST("auth/login")
    i_2<BaseResponse<JwtDataToken>> callMTLLogin(
            @Body ValidateMTLLoginRequest request
    );

    @POST("auth/login")
    i_2<BaseResponse<JwtDataToken>> callAPLogin(
            @Body ValidateAPLoginRequest request
    );

    @DELETE("auth/account/logout")
    i_2<Response<BaseResponse<t_2>>> callAuthLogout();

    @DELETE("auth/account/logout/all")
    i_2<Response<BaseResponse<t_2>>> callAuthLogoutAll();

    /**
     * The Response wrapper keeps the status code and headers readable alongside the key.
     */
    @GET("auth/key")
    i_2<Response<BaseResponse<String>>> callPublicKey();

    /**
     * This returns a Retrofit Call, so the caller chooses between execute() and enqueue().
     */
    @POST("auth/account/refreshtoken")
    Call<BaseResponse<JwtDataToken>> callJwtRefreshToken(
            @Body RefreshTokenRequest request
    );

    @POST("auth/account/login")
    i_2<BaseResponse<JwtDataToken>>  callJwtMobileLogin(
            @Body LoginRequest request
    );

    /**
     * This is the suspend form of callAuthLogout. It returns the body directly and throws
     * HttpException on a non-2xx status.
     */
    @DELETE("auth/account/logout")
    Object logout(Continuation<? super BaseResponse<t_2>> continuation);
}
