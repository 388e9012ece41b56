/*
 * Reads and updates the Android dictionary at a single path: GET fetches it, and PATCH with a
 * language request returns the updated dictionary.
 */
package com.talsazo.hrd.data.remote.service;

import com.talsazo.core.model.BaseResponse;
import com.talsazo.hrd.data.model.request.UpdateProfileLanguageRequest;
import com.talsazo.hrd.data.model.response.success.dict.NewDictResponse;

import io.reactivex.Single;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;

public interface DictService {
    @PATCH("base/dict/android/")
    Single<Response<BaseResponse<NewDictResponse>>> updateLanguageDict(
            @Body UpdateProfileLanguageRequest request
    );

    @GET("base/dict/android/")
    Single<Response<BaseResponse<NewDictResponse>>> callDict();

    /**
     * The trailing Continuation marks this as the suspend form of updateLanguageDict. It yields
     * the bare BaseResponse, so an HTTP failure throws instead of arriving as a Response.
     */
    @PATCH("base/dict/android/")
    Object updateLanguage(
            @Body UpdateProfileLanguageRequest request,
            Continuation<? super BaseResponse<NewDictResponse>> continuation
    );
}
