/*
 * Declares two Retrofit calls: a login POST that sends a body, and a profile GET with the id in
 * the path. The Continuation parameter makes each one a Kotlin suspend function.
 */
package com.talsazo.example.datasource;

import kotlin.coroutines.Continuation;

import request.LoginRequest2;

import remote.ContentData;
import remote.LoginResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ExampleService {
    @POST("account/login/mobile/")
    Object fetchLogin(@Body LoginRequest2 params, Continuation<? super LoginResponse> continuation);

    @GET("account/profile/{id}")
    Object fetchProfile(@Path("id") int id, Continuation<? super ContentData> continuation);

}
