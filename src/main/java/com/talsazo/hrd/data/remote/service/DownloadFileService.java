/*
 * The URL is given on each call, and @Streaming keeps the body unbuffered, so the caller must read
 * and close the ResponseBody itself.
 */
package com.talsazo.hrd.data.remote.service;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import io.reactivex.Single;

/**
 * Downloads files with Retrofit.
 */
public interface DownloadFileService {

    @Streaming
    @GET
    Single<Response<ResponseBody>> callDownloadFile(
            @Url String fileUrl
    );

}
