/*
 * Declares the Retrofit endpoints for activities and their checklists: listing and detail reads,
 * enrolment, dependencies, QR codes, inspectors and the checklist file upload flow. Each method
 * maps to one HTTP request whose path segments come from its Int arguments. Each response arrives
 * as a Response inside an ApiObservable, so callers can read the status code as well as the parsed
 * body. Most reads add format=json by default, and every POST and DELETE takes a token that goes
 * into the X-CSRFToken header. The upload calls all sit under the same activity and checklist
 * path, and after callActivityChecklistUpload returns a BaseAttachment, the later upload calls are
 * addressed by an upload id.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.CancelContentRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.DownloadResponse
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.transaction.Transaction

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming

import reactive.ApiObservable

interface ActivityService {
    
    @GET("activity/download/upload/{upload_id}/")
    @Streaming
    fun callActivityDownload(
        @Path("upload_id") uploadId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    @GET("activity/{activity_id}/checklist/mobile/")
    fun callActivityChecklistList(
        @Path("activity_id") activityId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseCheckList>>>

    /**
     * The page goes in as its own query parameter, and each entry of data becomes another
     * parameter with its value turned into a string; Retrofit rejects a null key or value in the
     * map. If the map also holds page or format, that name is sent twice: page 2 plus a map entry
     * page=3 gives page=2&page=3&format=json.
     */
    @GET("activity/")
    fun callActivityList(
        @Query("page") page: Int,
        @QueryMap data: HashMap<String, Any>,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    @GET("activity/{activity_id}/")
    fun callActivityDetail(
        @Path("activity_id") activityId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Activity>>>

    @GET("activity/{activity_id}/checklist/{checklist_id}/")
    fun callActivityChecklistDetail(
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<CheckList>>>

    @GET("activity/{activity_id}/information/")
    fun callActivityInformation(
        @Path("activity_id") activityId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Information>>>

    /**
     * Dependencies come back as a bare list inside BaseResponse rather than in the paged
     * BaseResponseList wrapper.
     */
    @GET("activity/{activity_id}/dependency/")
    fun callActivityDependency(
        @Path("activity_id") activityId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * Enrolment is a GET with no token, unlike the writing calls in this interface, and its result
     * is a Transaction.
     */
    @GET("activity/{activity_id}/enroll/")
    fun callActivityEnroll(
        @Path("activity_id") activityId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Transaction>>>

    @GET("activity/{activity_id}/checklist/{checklist_id}/qrcode/")
    fun callActivityChecklistQrcode(
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseQrCode>>>

    /**
     * Inspectors come back in the same paged list wrapper that callActivityList uses.
     */
    @GET("activity/{activity_id}/checklist/{checklist_id}/inspector/")
    fun callActivityChecklistInspector(
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Fetches details of one uploaded checklist file, parsed into a DownloadResponse instead of
     * the raw stream that callActivityDownload returns.
     */
    @GET("activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/")
    fun callActivityChecklistDownloadUploadDetail(
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<DownloadResponse>>>

    /**
     * Sent form-encoded with a single note field; the reply body is left raw, so callers judge
     * success from the status code.
     */
    @FormUrlEncoded
    @POST("activity/{activity_id}/checklist/{checklist_id}/upload/submit/")
    fun callActivityChecklistUploadSubmit(
        @Header("X-CSRFToken") token: String,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Field("note") note: String
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Removes every upload of the checklist in one request, while
     * callActivityChecklistUploadDelete removes a single one by upload id.
     */
    @DELETE("activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/")
    fun callActivityChecklistUploadClearAll(
        @Header("X-CSRFToken") token: String,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int
    ): ApiObservable<Response<ResponseBody>>
    
    @DELETE("activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/")
    fun callActivityChecklistUploadDelete(
        @Header("X-CSRFToken") token: String,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int
    ): ApiObservable<Response<ResponseBody>>
    
    /**
     * Creates an upload entry from just a name and returns it as a BaseAttachment; the resumable
     * and savefile calls then address an entry through their upload id path segment.
     */
    @FormUrlEncoded
    @POST("activity/{activity_id}/checklist/{checklist_id}/upload/")
    fun callActivityChecklistUpload(
        @Header("X-CSRFToken") token: String,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Field("name") name: String,
    ): ApiObservable<Response<BaseResponse<BaseAttachment>>>

    /**
     * Sends one multipart request in which file is the data part and each paramsMap entry becomes
     * an extra named part, so the map keys set the part names the server reads.
     */
    @Multipart
    @POST("activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callActivityChecklistUploadDetailResumable(
        @Header("X-CSRFToken") token: String,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int,
        @Part file: MultipartBody.Part,
        @PartMap paramsMap: HashMap<String, RequestBody>
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Uses the same path as the resumable POST, but as a GET with no token and no format
     * parameter; the raw body and status code are handed back for the caller to interpret.
     */
    @GET("activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callActivityChecklistUploadDetailResumableCheck(
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int,
    ): ApiObservable<Response<ResponseBody>>

    /**
     * The path placeholder here is idUpload, filled from the last parameter; Retrofit matches
     * placeholders by name, so the parameter's position does not matter. The file name and URL
     * travel as form fields.
     */
    @FormUrlEncoded
    @POST("activity/{activity_id}/checklist/{checklist_id}/upload/{idUpload}/savefile/")
    fun callActivityChecklistUploadSaveFile(
        @Header("X-CSRFToken") token: String,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Field("input_filename") fileName: String,
        @Field("input_file") fileUrl: String,
        @Path("idUpload") idUpload: Int
    ): ApiObservable<Response<BaseResponse<BaseAttachment>>>

    /**
     * The cancel reason is serialized from CancelContentRequest by the configured converter as the
     * request body, and the reply is typed Response<Void>, so only the status and headers are
     * available.
     */
    @POST("activity/{activity_id}/add-cancel-reason/")
    fun callActivityCancelContent(
        @Header("X-CSRFToken") token: String,
        @Path("activity_id") activityId: Int,
        @Body body: CancelContentRequest,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<Void>>

}
