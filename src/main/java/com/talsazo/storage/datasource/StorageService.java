/*
 * Retrofit interface for storage calls. Six methods are suspend-style, taking a Kotlin
 * Continuation and returning Object; the download returns an RxJava Single instead. The pre-signed
 * and upload-URL requests go to fixed storage paths with an Authorization header. The two image
 * uploads send the file body to a full URL passed through @Url, without that header, one by POST
 * and one by PUT. A multipart upload gets its URLs from one endpoint and is closed through
 * another.
 */
package com.talsazo.storage.datasource;

import com.talsazo.storage.model.request.GetStorageRequest;
import com.talsazo.storage.model.request.MultipartCompleteRequest;
import com.talsazo.storage.model.request.UploadUrlRequest;
import com.talsazo.storage.model.response.GetPreSignedUrlResponse;
import com.talsazo.storage.model.response.MultipartUploadResponse;
import com.talsazo.storage.model.response.UploadUrlResponse;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import io.reactivex.Single;

import kotlin.Unit;

public interface StorageService {

    // Get pre-signed URL
    @POST("storage/get-presigned")
    Object getPreSigned(
            @Header("Authorization") String authorization,
            @Body GetStorageRequest model,
            Continuation<? super GetPreSignedUrlResponse> continuation
    );

    // Upload Image
    @POST
    Object uploadImage(
            @Url String url,
            @Body RequestBody file,
            Continuation<? super Response<Unit>> continuation
    );

    // Upload Image From URL
    @PUT
    Object uploadImageFromUrl(
            @Url String url,
            @Body RequestBody file,
            Continuation<? super Response<Unit>> continuation
    );

    // Fetch upload URL
    @POST("storage/get-presigned-upload")
    Object fetchUploadUrl(
            @Header("Authorization") String authorization,
            @Body UploadUrlRequest request,
            Continuation<? super UploadUrlResponse> continuation
    );

    // Fetch upload URL for multipart
    @POST("storage/multipart-get-presigned-upload")
    Object fetchUploadMultipartUrl(
            @Header("Authorization") String authorization,
            @Body UploadUrlRequest request,
            Continuation<? super MultipartUploadResponse> continuation
    );

    // Complete multipart upload
    @POST("storage/multipart-complete-upload")
    Object fetchCompleteMultipartUrl(
            @Header("Authorization") String authorization,
            @Body MultipartCompleteRequest request,
            Continuation<? super Response<Unit>> continuation
    );

    // Download file
    @GET
    @Streaming
    io.reactivex.Single<Response<ResponseBody>> callDownloadFile(
            @Url String url
    );
}
