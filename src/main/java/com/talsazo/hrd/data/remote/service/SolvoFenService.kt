/*
 * Declares the Retrofit routes for public learning under public-learning/ and for external
 * training under external-training/. The public-learning calls return an RxJava Single of the raw
 * Retrofit Response and pass the CSRF token as an explicit header argument. The external-training
 * calls are suspend functions that mostly return the parsed BaseResponse directly and take no CSRF
 * argument. Both sides share one upload shape: a slot is created for a record, then addressed by
 * its upload id to send, delete or download it, or cleared all at once. Survey routes nest under a
 * learning result, with separate list, detail, section, status and submit routes.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.DownloadResponse
import com.talsazo.core.model.BasePagination
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingGetUploadFileIdResponse
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingInformationResponse
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingLearningResultDownloadUrlResponse
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingLearningResultResponse
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingResponse
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingSubmitLearningResultResponse
import com.talsazo.hrd.data.model.response.success.solvofen.LearningResult
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection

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
import retrofit2.http.PATCH
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

import io.reactivex.Single

interface SolvoFenService {
    /**
     * Filters from queryMap are appended beside page and format; a null key or value in the map
     * makes Retrofit throw when the request is built.
     */
    @GET("public-learning/")
    fun callSolvoFenList(
        @Query("page") page: Int,
        @QueryMap queryMap: HashMap<String, Any>,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * This is the same route as callSolvoFenList with content_source added. If queryMap also
     * holds a content_source key, Retrofit sends the parameter twice rather than replacing it.
     */
    @GET("public-learning/")
    fun callSolvoFenListWithContentSource(
        @Query("page") page: Int,
        @Query("content_source") contentSource: Int,
        @QueryMap queryMap: HashMap<String, Any>,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * Only page is sent beside format; there is no page size or filter argument.
     */
    @GET("public-learning/content-source/")
    fun callSolvoFenContentSourceList(
        @Query("page") page: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<BaseResponseList>>>

    @GET("public-learning/{public_learning_id}/")
    fun callSolvoFenDetail(
        @Path("public_learning_id") public_learning_id: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<SolvoFen>>>

    @GET("public-learning/{public_learning_id}/learning-result/")
    fun callSolvoFenLearningResult(
        @Path("public_learning_id") public_learning_id: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<LearningResult>>>

    /**
     * The Kotlin name slot_id binds to the public_learning_survey_id placeholder. The route is the
     * same one callPublicRequestSurveyList requests, and neither call sends a format query.
     */
    @GET("public-learning/{public_learning_survey_id}/learning-result/survey/")
    fun callSolvoFenSurvey(
        @Path("public_learning_survey_id") slot_id: Int
    ): Single<Response<BaseResponse<SurveyList>>>

    /**
     * The form-encoded body holds only the name field; no file bytes travel in this request, and
     * the reply is parsed as a BaseAttachment.
     */
    @FormUrlEncoded
    @POST("public-learning/{public_learning_id}/upload/")
    fun callSolvoFenUpload(
        @Header("X-CSRFToken") xcsrfToken: String,
        @Path("public_learning_id") public_learning_id: Int,
        @Field("name") name: String
    ): Single<Response<BaseResponse<BaseAttachment>>>

    /**
     * Returns a parsed DownloadResponse for one upload rather than the file's bytes.
     */
    @GET("public-learning/{public_learning_id}/download/upload/{upload_id}/")
    fun callSolvoFenDownloadUploadDetail(
        @Path("public_learning_id") public_learning_id: Int,
        @Path("upload_id") upload_id: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<DownloadResponse>>>

    /**
     * Removes every upload of the record in one DELETE, whereas callSolvoFenUploadDelete removes
     * one by upload_id.
     */
    @DELETE("public-learning/{public_learning_id}/upload/clear_all/")
    fun callSolvoFenUploadClearAll(
        @Header("X-CSRFToken") xcsrfToken: String,
        @Path("public_learning_id") public_learning_id: Int
    ): Single<Response<ResponseBody>>

    @DELETE("public-learning/{public_learning_id}/upload/{upload_id}/")
    fun callSolvoFenUploadDelete(
        @Header("X-CSRFToken") xcsrfToken: String,
        @Path("public_learning_id") public_learning_id: Int, @Path("upload_id") upload_id: Int
    ): Single<Response<ResponseBody>>

    /**
     * Each key of param becomes the name of one extra multipart part sent after file, and Retrofit
     * refuses a null key or value. The GET on the same path in
     * callSolvoFenUploadDetailResumableCheck takes no CSRF header.
     */
    @Multipart
    @POST("public-learning/{public_learning_id}/upload/{upload_id}/resumable/")
    fun callSolvoFenUploadDetailResumable(
        @Header("X-CSRFToken") xcsrfToken: String,
        @Path("public_learning_id") public_learning_id: Int,
        @Path("upload_id") upload_id: Int,
        @Part file: MultipartBody.Part,
        @PartMap param: HashMap<String, RequestBody>
    ): Single<Response<ResponseBody>>

    /**
     * A GET on the resumable path with no format query; the reply stays an unparsed ResponseBody
     * for the caller to interpret.
     */
    @GET("public-learning/{public_learning_id}/upload/{upload_id}/resumable/")
    fun callSolvoFenUploadDetailResumableCheck(
        @Path("public_learning_id") public_learning_id: Int,
        @Path("upload_id") upload_id: Int
    ): Single<Response<ResponseBody>>

    /**
     * Sends note, learning_status and instructor as form fields. All three are non-null, so each
     * is always present, empty strings included.
     */
    @FormUrlEncoded
    @POST("public-learning/{public_learning_id}/upload/submit/")
    fun callSolvoFenUploadSubmit(
        @Header("X-CSRFToken") xcsrfToken: String,
        @Path("public_learning_id") public_learning_id: Int,
        @Field("note") note: String,
        @Field("learning_status") learning_status: Int,
        @Field("instructor") instructor: String
    ): Single<Response<ResponseBody>>

    /**
     * Path values bind by name, so the argument order (content, external training, survey) differs
     * from their order in the URL. This Rx route sits beside the suspend external-training calls
     * below.
     */
    @GET("external-training/{externalTrainingId}/learning-result/slot/{surveyId}/survey/{contentId}/section/")
    fun callExternalTrainingSurveySectionList(
        @Path("contentId") content_id: Int,
        @Path("externalTrainingId") external_training_id: Int,
        @Path("surveyId") survey_id: Int
    ): Single<Response<BaseResponse<List<SurveySection>>>>

    /**
     * Enrolment is a GET that returns an unparsed body, like callExternalTrainingEnroll.
     */
    @GET("public-learning/{public_learning_id}/enroll/")
    fun callSolvoFenEnroll(
        @Path("public_learning_id") public_learning_id: Int,
        @Query("format") format: String = "json"): Single<Response<ResponseBody>>

    /**
     * cdp_survey_id is nullable, but Retrofit throws IllegalArgumentException when a path value is
     * null, so callers must pass a number.
     */
    @GET("public-learning/{public_learning_survey_id}/learning-result/survey/")
    fun callPublicRequestSurveyList(@Path("public_learning_survey_id") cdp_survey_id: Int?):
            Single<Response<BaseResponse<SurveyList>>>

    /**
     * Same prefix as the survey list, narrowed to one survey_id; the section, status and submit
     * routes below extend this path.
     */
    @GET("public-learning/{public_learning_survey_id}/learning-result/survey/{survey_id}/")
    fun callPublicRequestSurveyDetail(
        @Path("public_learning_survey_id") cdp_survey_id: Int,
        @Path("survey_id") survey_id: Int
    ): Single<Response<BaseResponse<Survey>>>

    @GET("public-learning/{public_learning_survey_id}/learning-result/survey/{survey_id}/section/")
    fun callPublicRequestSurveySectionList(
        @Path("public_learning_survey_id") cdp_survey_id: Int,
        @Path("survey_id") survey_id: Int
    ): Single<Response<BaseResponse<List<SurveySection>>>>

    /**
     * Status comes back as an unparsed ResponseBody, not a BaseResponse.
     */
    @GET("public-learning/{public_learning_survey_id}/learning-result/survey/{survey_id}/status/")
    fun callPublicRequestSurveyStatus(
        @Path("public_learning_survey_id") cdp_survey_id: Int,
        @Path("survey_id") survey_id: Int
    ): Single<Response<ResponseBody>>

    /**
     * The answer map is encoded into the body by the converter, and the caller passes the CSRF
     * token, as for the other public-learning writes.
     */
    @POST("public-learning/{public_learning_survey_id}/learning-result/survey/{survey_id}/submit/")
    fun callPublicRequestSurveySubmit(
        @Header("X-CSRFToken") xcsrfToken: String,
        @Path("public_learning_survey_id") cdp_survey_id: Int,
        @Path("survey_id") survey_id: Int,
        @Body param: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    // External trainings, on the public-learning routes' pattern under external-training/. These
    // suspend calls throw HttpException on a non-2xx status; SessionAuthInterceptor adds the
    // X-CSRFToken header to their POSTs and DELETEs.

    @GET("external-training/")
    suspend fun callExternalTrainingList(
        @Query("page") page: Int,
        @QueryMap filter: HashMap<String, @JvmSuppressWildcards Any>,
        @Query("format") format: String = "json"
    ): BaseResponse<BasePagination<ExternalTrainingResponse>>

    /**
     * The id is a String here. Retrofit percent-encodes it into the path, so a slash in it becomes
     * %2F rather than a new segment.
     */
    @GET("external-training/{external_training_id}/")
    suspend fun callExternalTrainingDetail(
        @Path("external_training_id") externalTrainingId: String,
        @Query("format") format: String = "json"
    ): BaseResponse<ExternalTrainingInformationResponse>

    /**
     * Progress is read as a BaseResponseList wrapper, unlike the typed detail above.
     */
    @GET("external-training/{external_training_id}/progress/")
    suspend fun callExternalTrainingProgress(
        @Path("external_training_id") externalTrainingId: String,
        @Query("format") format: String = "json"
    ): BaseResponse<BaseResponseList>

    /**
     * Because the return type is Response, a non-2xx status comes back in it rather than as a
     * thrown HttpException. The same holds for the other calls here that return
     * Response<ResponseBody>.
     */
    @GET("external-training/{external_training_id}/enroll/")
    suspend fun callExternalTrainingEnroll(
        @Path("external_training_id") externalTrainingId: String,
        @Query("format") format: String = "json"
    ): Response<ResponseBody>

    /**
     * A POST with no body; only the id in the path identifies what is cancelled.
     */
    @POST("external-training/{external_training_id}/cancel/")
    suspend fun callExternalTrainingCancel(
        @Path("external_training_id") externalTrainingId: String
    ): Response<ResponseBody>

    /**
     * Parsed into ExternalTrainingLearningResultResponse inside the BaseResponse wrapper, so a
     * non-2xx status throws instead of returning.
     */
    @GET("external-training/{external_training_id}/learning-result/")
    suspend fun callExternalTrainingLearningResult(
        @Path("external_training_id") externalTrainingId: String,
        @Query("format") format: String = "json"
    ): BaseResponse<ExternalTrainingLearningResultResponse>

    /** The learning status, instructor and note of the learning result. */
    @POST("external-training/{external_training_id}/learning-result/submit/")
    suspend fun callExternalTrainingLearningResultSubmit(
        @Path("external_training_id") externalTrainingId: String,
        @Body answer: ExternalTrainingSubmitLearningResultResponse
    ): Response<ResponseBody>

    /** A new upload slot of the learning result; its id names the stored file afterwards. */
    @POST("external-training/{external_training_id}/upload/")
    suspend fun callExternalTrainingUpload(
        @Path("external_training_id") externalTrainingId: String
    ): BaseResponse<ExternalTrainingGetUploadFileIdResponse>

    /** Names the file stored (through the upload URL) for upload [uploadId]: input_file, input_filename. */
    @PATCH("external-training/{external_training_id}/upload/{upload_id}/")
    suspend fun callExternalTrainingUploadFile(
        @Path("external_training_id") externalTrainingId: String,
        @Path("upload_id") uploadId: Int,
        @Body filePath: Map<String, String>
    ): Response<ResponseBody>

    /**
     * Removes one upload slot by uploadId; callExternalTrainingUploadClearAll removes them all.
     */
    @DELETE("external-training/{external_training_id}/upload/{upload_id}/")
    suspend fun callExternalTrainingUploadDelete(
        @Path("external_training_id") externalTrainingId: String,
        @Path("upload_id") uploadId: Int
    ): Response<ResponseBody>

    @DELETE("external-training/{external_training_id}/upload/clear_all/")
    suspend fun callExternalTrainingUploadClearAll(
        @Path("external_training_id") externalTrainingId: String
    ): Response<ResponseBody>

    /**
     * Returns the parsed download response for one upload inside BaseResponse, not the file bytes.
     */
    @GET("external-training/{external_training_id}/download/upload/{upload_id}/")
    suspend fun callExternalTrainingDownloadUpload(
        @Path("external_training_id") externalTrainingId: String,
        @Path("upload_id") uploadId: Int,
        @Query("format") format: String = "json"
    ): BaseResponse<ExternalTrainingLearningResultDownloadUrlResponse>
}
