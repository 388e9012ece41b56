/*
 * Declares the Retrofit calls for the identification flow: fetching login-management settings and
 * progress, reading and validating checkpoints, patching progress with a photo request, updating
 * an image suggestion and accepting login management. Every GET here only adds format=json, while
 * every POST and PATCH also takes an X-CSRFToken header value from the caller. The checkpoint
 * validate path is shared by one GET and three POSTs, which differ only in the body type they
 * serialize. Each call returns an ApiObservable wrapping the raw Retrofit Response, so the HTTP
 * status and error body stay available to whoever subscribes.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.UploadPhotoIdentificationRequest
import com.talsazo.hrd.data.model.response.success.identification.AcceptStatus
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint
import com.talsazo.hrd.data.model.response.success.identification.IdentificationManagement
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.identification.SendValidateOTP
import com.talsazo.hrd.data.model.response.success.identification.SendValidateStatus
import com.talsazo.hrd.data.model.response.success.identification.SendValidateStatusPhoto

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import reactive.ApiObservable

interface IdentificationService {

    @GET("identification/login-management/")
    fun callIdentificationLoginManagement(
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<IdentificationManagement>>>


    /**
     * Returns a Checkpoint, the same model as the single-checkpoint GET and the progress PATCH, so
     * one response type serves all three.
     */
    @GET("identification/login-management/progress/")
    fun callIdentificationLoginManagementProgress(
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Checkpoint>>>

    @GET("identification/checkpoint/{checkpoint_id}/")
    fun callCheckPoint(
        @Path("checkpoint_id") checkpointId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Checkpoint>>>

    /**
     * GET on the validate path reads the current IdentifyStatus without sending anything; the
     * three POSTs below write to this same URL.
     */
    @GET("identification/checkpoint/{checkpoint_id}/validate/")
    fun callCheckPointValidate(
        @Path("checkpoint_id") checkpointId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<IdentifyStatus>>>

    /**
     * OTP, status and photo submissions are three methods because each Retrofit method declares
     * one body type; all three yield IdentifyStatus and none of them appends format=json.
     */
    @POST("identification/checkpoint/{checkpoint_id}/validate/")
    fun callCheckPointValidateOTP(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("checkpoint_id") checkpointId: Int,
        @Body sendValidateOTP: SendValidateOTP
    ): ApiObservable<Response<BaseResponse<IdentifyStatus>>>

    @POST("identification/checkpoint/{checkpoint_id}/validate/")
    fun callCheckPointValidateStatus(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("checkpoint_id") checkpointId: Int,
        @Body sendValidateStatus: SendValidateStatus
    ): ApiObservable<Response<BaseResponse<IdentifyStatus>>>

    @POST("identification/checkpoint/{checkpoint_id}/validate/")
    fun callCheckPointValidateStatusPhoto(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("checkpoint_id") checkpointId: Int,
        @Body sendValidateStatusPhoto: SendValidateStatusPhoto
    ): ApiObservable<Response<BaseResponse<IdentifyStatus>>>

    /**
     * The id segment selects the progress record to change, and the reply is a Checkpoint; unlike
     * the validate POSTs, this PATCH also appends format=json.
     */
    @PATCH("identification/login-management/progress/{id}/")
    fun callPatchIdentificationLoginManagementProgress(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("id") id: Int,
        @Body request: UploadPhotoIdentificationRequest,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Checkpoint>>>


    /**
     * The map is serialized as the body exactly as given, so neither its keys nor its value types
     * are checked here; the caller decides which fields the suggestion carries.
     */
    @PATCH("identification/account-image/suggestion/")
    fun callUpdateIdentificationSuggestion(
        @Header("X-CSRFToken") csrfToken: String,
        @Body body: HashMap<String, Any>,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<IdentifyStatus>>>


    @POST("identification/login-management/accept/")
    fun callIdentificationLoginManagementAccept(
        @Header("X-CSRFToken") csrfToken: String,
        @Body body: AcceptStatus,
    ): ApiObservable<Response<BaseResponse<IdentificationManagement>>>
}
