/*
 * Declares the Retrofit endpoints for forms attached to learning content and for form file
 * uploads. Ten content kinds (event, document, flash-card, article, video, audio, external-video,
 * course, learning-path, activity) each get the same three calls under
 * form/{form_id}/<kind>/<id>/. A GET fetches the form, parsed into BaseResponse<FormList>. A GET
 * of status/ returns an unparsed ResponseBody, and a POST to submit/ carries answers plus a CSRF
 * token. Three more calls share form/upload/ to add attachments and delete them by id, and every
 * method declares Retrofit's Response as its result, so non-2xx replies show up through
 * isSuccessful, code and errorBody, with body() left null.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.base.BaseAttachmentUpload
import com.talsazo.hrd.data.model.response.base.BaseUpload
import com.talsazo.hrd.data.model.response.success.form.FormList
import reactive.ApiObservable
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

/**
 * Submit, upload and delete calls take the CSRF token as their first argument, while list and
 * status calls take none and instead end with a format query that defaults to json.
 */
interface FormService {
    /**
     * The path is relative, so Retrofit appends it to the base URL including the base path, and
     * Int ids are inserted as their decimal text; for example, formId 12 and eventId 7 request
     * form/12/event/7/?format=json.
     */
    @GET("form/{form_id}/event/{event_id}/")
    fun callFormClassesList(
        @Path(value = "form_id") formId: Int,
        @Path(value = "event_id") eventId: Int,
        @Query("format") format: String = "json",
    ): ApiObservable<Response<BaseResponse<FormList>>>

    /**
     * Unlike the list call, the status reply is not converted, so the caller parses it itself; an
     * OkHttp ResponseBody is one-shot, so its content can be read only once and it must be closed
     * after use.
     */
    @GET("form/{form_id}/event/{event_id}/status/")
    fun callFormClassesStatus(
        @Path(value = "form_id") formId: Int,
        @Path(value = "event_id") eventId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    @POST("form/{form_id}/event/{event_id}/submit/")
    fun callFormClassesSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path(value = "form_id") formId: Int,
        @Path(value = "event_id") eventId: Int,
        @Body body: HashMap<String, Any>?
    ): ApiObservable<Response<ResponseBody>>

    /**
     * The document, flash-card, article, video, audio and external-video calls bind their second
     * id to a {contentId} placeholder. Here documentId fills it, and the flash-card calls below
     * reuse the name documentId for the same slot.
     */
    @GET("form/{form_id}/document/{contentId}/")
    fun callFormDocumentList(
        @Path(value = "form_id") formId: Int,
        @Path(value = "contentId") documentId: Int,
        @Query("format") format: String = "json",
    ): ApiObservable<Response<BaseResponse<FormList>>>

    @GET("form/{form_id}/document/{contentId}/status/")
    fun callFormDocumentStatus(
        @Path(value = "form_id") formId: Int,
        @Path(value = "contentId") documentId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    @POST("form/{form_id}/document/{contentId}/submit/")
    fun callFormDocumentSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path(value = "form_id") formId: Int,
        @Path(value = "contentId") documentId: Int,
        @Body body: HashMap<String, Any>?
    ): ApiObservable<Response<ResponseBody>>

    @GET("form/{form_id}/flash-card/{contentId}/")
    fun callFormFlashCardList(
        @Path(value = "form_id") formId: Int,
        @Path(value = "contentId") documentId: Int,
        @Query("format") format: String = "json",
    ): ApiObservable<Response<BaseResponse<FormList>>>

    @GET("form/{form_id}/flash-card/{contentId}/status/")
    fun callFormFlashCardStatus(
        @Path(value = "form_id") formId: Int,
        @Path(value = "contentId") documentId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    @POST("form/{form_id}/flash-card/{contentId}/submit/")
    fun callFormFlashCardSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path(value = "form_id") formId: Int,
        @Path(value = "contentId") documentId: Int,
        @Body body: HashMap<String, Any>?
    ): ApiObservable<Response<ResponseBody>>

    @GET("form/{form_id}/article/{contentId}/")
    fun callFormArticleList(
        @Path(value = "form_id") formId: Int,
        @Path(value = "contentId") articleId: Int,
        @Query("format") format: String = "json",
    ): ApiObservable<Response<BaseResponse<FormList>>>

    @GET("form/{form_id}/article/{contentId}/status/")
    fun callFormArticleStatus(
        @Path(value = "form_id") formId: Int,
        @Path(value = "contentId") articleId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    @POST("form/{form_id}/article/{contentId}/submit/")
    fun callFormArticleSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path(value = "form_id") formId: Int,
        @Path(value = "contentId") articleId: Int,
        @Body body: HashMap<String, Any>?
    ): ApiObservable<Response<ResponseBody>>

    @GET("form/{form_id}/video/{contentId}/")
    fun callFormVideoList(
        @Path(value = "form_id") formId: Int,
        @Path(value = "contentId") videoId: Int,
        @Query("format") format: String = "json",
    ): ApiObservable<Response<BaseResponse<FormList>>>

    @GET("form/{form_id}/video/{contentId}/status/")
    fun callFormVideoStatus(
        @Path(value = "form_id") formId: Int,
        @Path(value = "contentId") videoId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    @POST("form/{form_id}/video/{contentId}/submit/")
    fun callFormVideoSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path(value = "form_id") formId: Int,
        @Path(value = "contentId") videoId: Int,
        @Body body: HashMap<String, Any>?
    ): ApiObservable<Response<ResponseBody>>

    @GET("form/{form_id}/audio/{contentId}/")
    fun callFormAudioList(
        @Path(value = "form_id") formId: Int,
        @Path(value = "contentId") audioId: Int,
        @Query("format") format: String = "json",
    ): ApiObservable<Response<BaseResponse<FormList>>>

    @GET("form/{form_id}/audio/{contentId}/status/")
    fun callFormAudioStatus(
        @Path(value = "form_id") formId: Int,
        @Path(value = "contentId") audioId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    @POST("form/{form_id}/audio/{contentId}/submit/")
    fun callFormAudioSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path(value = "form_id") formId: Int,
        @Path(value = "contentId") audioId: Int,
        @Body body: HashMap<String, Any>?
    ): ApiObservable<Response<ResponseBody>>

    /**
     * The hyphenated segment is sent exactly as written, as in flash-card and learning-path, so it
     * has to match the server route character for character.
     */
    @GET("form/{form_id}/external-video/{contentId}/")
    fun callFormExternalVideoList(
        @Path(value = "form_id") formId: Int,
        @Path(value = "contentId") externalVideoId: Int,
        @Query("format") format: String = "json",
    ): ApiObservable<Response<BaseResponse<FormList>>>

    @GET("form/{form_id}/external-video/{contentId}/status/")
    fun callFormExternalVideoStatus(
        @Path(value = "form_id") formId: Int,
        @Path(value = "contentId") externalVideoId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    @POST("form/{form_id}/external-video/{contentId}/submit/")
    fun callFormExternalVideoSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path(value = "form_id") formId: Int,
        @Path(value = "contentId") externalVideoId: Int,
        @Body body: HashMap<String, Any>?
    ): ApiObservable<Response<ResponseBody>>

    @GET("form/{form_id}/course/{course_id}/")
    fun callFormCourseList(
        @Path(value = "form_id") formId: Int,
        @Path(value = "course_id") courseId: Int,
        @Query("format") format: String = "json",
    ): ApiObservable<Response<BaseResponse<FormList>>>

    @GET("form/{form_id}/course/{course_id}/status/")
    fun callFormCourseStatus(
        @Path(value = "form_id") formId: Int,
        @Path(value = "course_id") courseId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    @POST("form/{form_id}/course/{course_id}/submit/")
    fun callFormCourseSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path(value = "form_id") formId: Int,
        @Path(value = "course_id") courseId: Int,
        @Body body: HashMap<String, Any>?
    ): ApiObservable<Response<ResponseBody>>

    /**
     * The learningPathId parameter fills {learning_path_id}; only the annotation value decides
     * where it goes. The activity calls below work the same way with {activity_id}.
     */
    @GET("form/{form_id}/learning-path/{learning_path_id}/")
    fun callFormLearningPathList(
        @Path(value = "form_id") formId: Int,
        @Path(value = "learning_path_id") learningPathId: Int,
        @Query("format") format: String = "json",
    ): ApiObservable<Response<BaseResponse<FormList>>>

    @GET("form/{form_id}/learning-path/{learning_path_id}/status/")
    fun callFormLearningPathStatus(
        @Path(value = "form_id") formId: Int,
        @Path(value = "learning_path_id") learningPathId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    @POST("form/{form_id}/learning-path/{learning_path_id}/submit/")
    fun callFormLearningPathSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path(value = "form_id") formId: Int,
        @Path(value = "learning_path_id") learningPathId: Int,
        @Body body: HashMap<String, Any>?
    ): ApiObservable<Response<ResponseBody>>

    @GET("form/{form_id}/activity/{activity_id}/")
    fun callFormActivityList(
        @Path(value = "form_id") formId: Int,
        @Path(value = "activity_id") activityId: Int,
        @Query("format") format: String = "json",
    ): ApiObservable<Response<BaseResponse<FormList>>>

    @GET("form/{form_id}/activity/{activity_id}/status/")
    fun callFormActivityStatus(
        @Path(value = "form_id") formId: Int,
        @Path(value = "activity_id") activityId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    @POST("form/{form_id}/activity/{activity_id}/submit/")
    fun callFormActivitySubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path(value = "form_id") formId: Int,
        @Path(value = "activity_id") activityId: Int,
        @Body body: HashMap<String, Any>?
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Sends the attachment description as a serialized body to form/upload/, the same URL that
     * callUpload posts multipart data to; both parse the reply as BaseResponse<BaseUpload>.
     */
    @POST("form/upload/")
    fun callEnrollFomUpload(
        @Header("X-CSRFToken") csrfToken: String,
        @Body body: BaseAttachmentUpload
    ): ApiObservable<Response<BaseResponse<BaseUpload>>>

    @Multipart
    @POST("form/upload/")
    fun callUpload(
        @Header("X-CSRFToken") csrfToken: String,
        @Part file: MultipartBody.Part,
        @Part("file") body: RequestBody
    ): ApiObservable<Response<BaseResponse<BaseUpload>>>

    /**
     * Deletes an upload by its numeric id at form/upload/{id}/ and returns the reply unparsed.
     */
    @DELETE("form/upload/{id}/")
    fun callUploadDelete(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("id") id: Int
    ): ApiObservable<Response<ResponseBody>>
}
