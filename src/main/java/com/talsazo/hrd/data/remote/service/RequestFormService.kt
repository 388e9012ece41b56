/*
 * Declares the Retrofit routes for request forms under request-form/. Each returns an RxJava
 * Single that emits the raw Retrofit Response. Reads default format to json, while the section
 * submit, the upload and the upload delete take an X-CSRFToken header value from the caller. Forms
 * are addressed by request_form_id and their sections by section_id, with separate routes for
 * section information, submission, summary and finish.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.BaseUpload
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest.RequestForm
import com.talsazo.hrd.data.model.response.success.publicrequest.Summary

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Single

interface RequestFormService {
    @GET("request-form/multiple/")
    fun callMutiRequestFormList(@Query("format") format: String = "json"
    ): Single<Response<BaseResponse<ArrayList<RequestForm>>>>

    @GET("request-form/")
    fun callRequestFormList(@Query("format") format: String = "json"
    ): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * This is a DELETE with no format query and no CSRF header argument; the reply is left as an
     * unparsed ResponseBody.
     */
    @DELETE("request-form/{request_form_id}/answer/")
    fun callRequestFormAnswer(@Path("request_form_id") request_form_id: Int
    ): Single<Response<ResponseBody>>

    /**
     * The body is returned unparsed as ResponseBody, so the caller reads the bytes or text itself.
     */
    @GET("request-form/download/{download_id}/")
    fun callRequestFormDownload(@Path("download_id") download_id: Int, @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    @GET("request-form/{request_form_id}/finish/")
    fun callRequestFormFinish(
        @Path("request_form_id") request_form_id: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    /**
     * search is a non-null String, so the parameter is always sent, as an empty search= when the
     * caller passes an empty string.
     */
    @GET("request-form/{request_form_id}/learner")
    fun callRequestFormLearner(
        @Path("request_form_id") request_form_id: Int, @Query("page") page: Int, @Query("search") search: String,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<BaseResponseList>>>

    @GET("request-form/{request_form_id}/section/{section_id}/information/")
    fun callRequestFormSectionInformation(
        @Path("request_form_id") request_form_id: Int,
        @Path("section_id") section_id: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<FormList>>>

    /**
     * The map is serialized into the request body by the Retrofit converter, and no format query
     * is added to this POST.
     */
    @POST("request-form/{request_form_id}/section/{section_id}/submit/")
    fun callRequestFormSectionSubmit(
        @Header("X-CSRFToken") xcsrfToken: String,
        @Path("request_form_id") request_form_id: Int,
        @Path("section_id") section_id: Int, @Body param: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    @GET("request-form/{request_form_id}/summary/")
    fun callRequestFormSummary(
        @Path("request_form_id") request_form_id: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Summary>>>

    /**
     * Two parts go out: file carries its own headers from MultipartBody.Part, and file_ is sent as
     * a second part under the name file.
     */
    @Multipart
    @POST("request-form/upload/")
    fun callRequestFormUpload(
        @Header("X-CSRFToken") xcsrfToken: String, @Part file: MultipartBody.Part, @Part("file") file_: RequestBody
    ): Single<Response<BaseResponse<BaseUpload>>>

    @DELETE("request-form/upload/{upload_id}/")
    fun callRequestFormUploadDelete(
        @Header("X-CSRFToken") xcsrfToken: String,
        @Path("upload_id") upload_id: Int
    ): Single<Response<ResponseBody>>
}
