/*
 * Declares the Retrofit endpoints for a course and everything nested under its id: discussions and
 * replies, slots and stamps, surveys, activity checklists with their file uploads, reviews,
 * certificates, exams, enrolment, messenger and identification. Each method turns its annotations
 * into one HTTP request and returns an RxJava Single of the whole Retrofit Response, so the status
 * code and headers stay available next to the parsed body. Most successful bodies are read into a
 * BaseResponse wrapper around the model in the type argument. The rest come back as raw
 * ResponseBody or as Void. Every POST, PATCH and DELETE here takes an X-CSRFToken header from the
 * caller, and no GET does. The paths have no leading slash, so they resolve against the base URL
 * of the Retrofit instance that creates this interface.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.CancelContentRequest
import com.talsazo.hrd.data.model.request.DiscussionRequest
import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.DownloadResponse
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.discussion.Discussion
import com.talsazo.hrd.data.model.response.success.discussion.Reaction
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.PassScoreStatus
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.model.response.success.identification.ButtonOTPStatus
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.identification.SendMethodRequest
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SlotLite
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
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
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

import io.reactivex.Single

/**
 * Retrofit builds the implementation at runtime. Each Single is cold: no request goes out until it
 * is subscribed, and every new subscription sends the request again. Because the element type is
 * Response, an HTTP error status such as 404 is emitted as a normal value with isSuccessful false
 * and the error body in errorBody(). Only transport failures, or a failure to convert a successful
 * body, reach onError.
 */
interface CourseService {

    /**
     * Kotlin fills in the format default at the call site, so callers who omit it send
     * format=json, and any value they pass replaces it. Each queryMap entry becomes one more query
     * parameter, its value written with toString. A "page" key in the map would be sent in
     * addition to the page argument, not instead of it.
     */
    @GET("course/")
    fun callCourseList(@Query("page") page: Int, @QueryMap queryMap:HashMap<String, Any>, @Query("format") format: String = "json"): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * Reads one course into BaseResponse<Course>. An unknown id shows up in the Response status,
     * not in onError.
     */
    @GET("course/{course_id}/")
    fun callCourseDetail(@Path("course_id") courseId: Int, @Query("format") format: String = "json"): Single<Response<BaseResponse<Course>>>

    /**
     * The page number and the ordering text are sent exactly as given; the client checks neither.
     */
    @GET("course/{course_id}/discussion/")
    fun callCourseDiscussion(@Path("course_id") courseId: Int, @Query("page") page: Int, @Query("ordering") ordering: String, @Query("format") format: String = "json"): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * The DiscussionRequest is serialized into the body by the converter configured on the
     * Retrofit instance, and the created Discussion is read back in the wrapper.
     */
    @POST("course/{course_id}/discussion/")
    fun callCourseDiscussionPost(
        @Header("X-CSRFToken") csrf: String,
        @Path("course_id") courseId: Int,
        @Body body: DiscussionRequest
    ): Single<Response<BaseResponse<Discussion>>>

    /**
     * PATCH sends only the keys placed in the map, so fields left out are not in the request.
     * Every value must already be a String.
     */
    @PATCH("course/{course_id}/discussion/{discussion_id}/")
    fun callCourseDiscussionEditPost(
        @Header("X-CSRFToken") csrf: String,
        @Path("course_id") courseId: Int,
        @Path("discussion_id") discussionId: Int,
        @Body body: kotlin.collections.HashMap<String, String>
    ): Single<Response<BaseResponse<Discussion>>>

    /**
     * Returns the raw ResponseBody because no model is read from a delete. Callers judge the
     * outcome from the status code.
     */
    @DELETE("course/{course_id}/discussion/{discussion_id}/")
    fun callCourseDiscussionDeletePost(
        @Header("X-CSRFToken") csrf: String,
        @Path("course_id") courseId: Int,
        @Path("discussion_id") discussionId: Int
    ): Single<Response<ResponseBody>>

    /**
     * Replies come back as a BaseResponseList. Unlike the top-level discussion list, this call
     * takes no page parameter.
     */
    @GET("course/{course_id}/discussion/{discussion_id}/reply/")
    fun callCourseDiscussionReplyList(@Path("course_id") courseId: Int, @Path("discussion_id") discussionId: Int, @Query("format") format: String = "json"): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * A POST with no request body: its only inputs are the two path ids and the CSRF header.
     */
    @POST("course/{course_id}/discussion/{discussion_id}/reaction/")
    fun callCourseDiscussionReaction(
        @Header("X-CSRFToken") csrf: String,
        @Path("course_id") courseId: Int,
        @Path("discussion_id") discussionId: Int
    ): Single<Response<BaseResponse<Reaction>>>

    /**
     * Dependencies arrive as a plain ArrayList inside the wrapper, not as a paged
     * BaseResponseList.
     */
    @GET("course/{course_id}/dependency/")
    fun callCourseDependency(@Path("course_id") courseId: Int, @Query("format") format: String = "json"): Single<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * The elements are typed Any, so the converter decides their runtime type and callers must
     * check each element before casting it.
     */
    @GET("course/{course_id}/related-content/")
    fun callCourseRelatedContent(@Path("course_id") courseId: Int, @Query("format") format: String = "json"): Single<Response<BaseResponse<ArrayList<Any>>>>

    /**
     * Unlike its neighbours, this GET sends no format query parameter.
     */
    @GET("course/{course_id}/sync-progress/")
    fun callCourseSyncProgress(@Path("course_id") courseId: Int): Single<Response<BaseResponse<SyncProgress>>>

    /**
     * Material
     */
    @GET("course/{course_id}/section/")
    fun callCourseSectionList(@Path("course_id") courseId: Int, @Query("format") format: String = "json"): Single<Response<BaseResponse<ArrayList<Material>>>>

    /**
     * slotId addresses a slot directly under the course, without the section segment that the
     * survey-by-section, activity and exam paths use.
     */
    @GET("course/{course_id}/slot/{slot_id}/")
    fun callCourseBralaVel(
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<Content>>>

    /**
     * Same stamp URL as callCourseFlashCardStamp. Here the caller puts whatever query parameters
     * it needs into queryMap, format=json is appended, and the reply is read as BaseProgress.
     */
    @GET("course/{course_id}/slot/{slot_id}/stamp/")
    fun callCourseSlotStamp(
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @QueryMap queryMap:HashMap<String, Any>,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<BaseProgress>>>

    /**
     * The same stamp request, with three fixed query parameters written in declaration order. For
     * example, action 1, device "phone" and currentPage 3 give
     * ?action=1&device=phone&current_page=3&format=json.
     */
    @GET("course/{course_id}/slot/{slot_id}/stamp/")
    fun callCourseFlashCardStamp(
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @Query("action") action: Int,
        @Query("device") device: String,
        @Query("current_page") currentPage: Int,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<BaseProgress>>>

    /**
     * This is the same GET as callCourseBralaVel and callCourseBralaVelIdentify. The three
     * differ only in the model the body is read into: Content, ObviLin or SlotLite.
     */
    @GET("course/{course_id}/slot/{slot_id}/")
    fun callCourseBralaVelObviLin(
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<ObviLin>>>

    @GET("course/{course_id}/slot/{slot_id}/")
    fun callCourseBralaVelIdentify(
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<SlotLite>>>

    /**
     * Section-scoped form of callCourseSurveyDetail. The path inserts course_section_id between
     * the course and the slot, and the reply is read into the same Survey model.
     */
    @GET("course/{course_id}/section/{course_section_id}/slot/{slot_id}/survey/{survey_id}/")
    fun callCourseSectionSurveyDetail(
        @Path("course_id") courseId: Int,
        @Path("course_section_id") sectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Survey>>>

    /**
     * Addresses the survey by course, slot and survey ids only, with no section segment.
     */
    @GET("course/{course_id}/slot/{slot_id}/survey/{survey_id}/")
    fun callCourseSurveyDetail(
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Survey>>>

    /**
     * Lists surveys from the v2 path. The reply is read as one SurveyList object, not as a list
     * type.
     */
    @GET("course/{course_id}/survey/v2/")
    fun callCourseSurveyList(
        @Path("course_id") courseId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<SurveyList>>>

    /**
     * Returns the survey's sections as a List inside the wrapper, not as a paged BaseResponseList.
     */
    @GET("course/{course_id}/slot/{slot_id}/survey/{survey_id}/section/")
    fun callCourseSurveySection(
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<List<SurveySection>>>>

    /**
     * The status reply is left as raw ResponseBody, so callers read the status code or parse the
     * text themselves.
     */
    @GET("course/{course_id}/section/{course_section_id}/slot/{slot_id}/survey/{survey_id}/status/")
    fun callCourseSectionSurveyDetailStatus(
        @Path("course_id") courseId: Int,
        @Path("course_section_id") sectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    /**
     * The section-free twin of the status call above, which also returns an unparsed body.
     */
    @GET("course/{course_id}/slot/{slot_id}/survey/{survey_id}/status/")
    fun callCourseSurveyStatus(
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    /**
     * Section-scoped twin of callCourseSurveySection. It reads the same List<SurveySection>.
     */
    @GET("course/{course_id}/section/{course_section_id}/slot/{slot_id}/survey/{survey_id}/section/")
    fun callCourseSectionSurveyDetailSection(
        @Path("course_id") courseId: Int,
        @Path("course_section_id") sectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<List<SurveySection>>>>

    /**
     * The answers go in as a free-form map that the converter serializes into the body. The client
     * checks neither the keys nor the value shapes, and nothing is parsed from the reply.
     */
    @POST("course/{course_id}/section/{course_section_id}/slot/{slot_id}/survey/{survey_id}/submit/")
    fun callCourseSectionSurveyDetailSubmit(
        @Header("X-CSRFToken") csrf: String,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") sectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Body body: java.util.HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * The same submission without the section segment. The map is serialized as it stands, and the
     * reply is left raw.
     */
    @POST("course/{course_id}/slot/{slot_id}/survey/{survey_id}/submit/")
    fun callCourseSurveySubmit(
        @Header("X-CSRFToken") csrf: String,
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Body body: java.util.HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * Needs all four ids. Every activity path in this interface includes the section segment,
     * unlike the slot and stamp calls above.
     */
    @GET("course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/")
    fun callCourseSectionActivityDetail(@Path("course_id") courseId: Int, @Path("course_section_id") courseSectionId: Int, @Path("slot_id") slotId: Int, @Path("activity_id") activityId: Int, @Query("format") format: String = "json"): Single<Response<BaseResponse<Activity>>>

    /**
     * Same path as the activity detail plus information/, read as Information.
     */
    @GET("course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/information/")
    fun callCourseSectionActivityInformation(@Path("course_id") courseId: Int, @Path("course_section_id") courseSectionId: Int, @Path("slot_id") slotId: Int, @Path("activity_id") activityId: Int, @Query("format") format: String = "json"): Single<Response<BaseResponse<Information>>>

    // Checklist

    @GET("course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/mobile/")
    fun callCourseSectionActivityChecklistList(@Path("course_id") courseId: Int, @Path("course_section_id") courseSectionId: Int, @Path("slot_id") slotId: Int, @Path("activity_id") activityId: Int, @Query("format") format: String = "json"): Single<Response<BaseResponse<BaseCheckList>>>

    /**
     * Fetches one checklist by id, under the same four parent ids as the mobile checklist list
     * above it.
     */
    @GET("course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/")
    fun callCourseSectionActivityChecklistDetail(@Path("course_id") courseId: Int, @Path("course_section_id") courseSectionId: Int, @Path("slot_id") slotId: Int, @Path("activity_id") activityId: Int, @Path("checklist_id") checklistId: Int, @Query("format") format: String = "json"): Single<Response<BaseResponse<CheckList>>>

    /**
     * Unlike the other checklist paths, this one has no slot segment: it goes straight from the
     * section to the activity. The reply is read as DownloadResponse.
     */
    @GET("course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/")
    fun callCourseSectionActivityChecklistDownloadUploadDetail(@Path("course_id") courseId: Int, @Path("course_section_id") courseSectionId: Int, @Path("activity_id") activityId: Int, @Path("checklist_id") checklistId: Int, @Path("upload_id") uploadId: Int, @Query("format") format: String = "json"): Single<Response<BaseResponse<DownloadResponse>>>

    /**
     * The checklist's inspector entries come back as a BaseResponseList.
     */
    @GET("course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/inspector/")
    fun callCourseSectionActivityChecklistInspector(@Path("course_id") courseId: Int, @Path("course_section_id") courseSectionId: Int, @Path("slot_id") slotId: Int, @Path("activity_id") activityId: Int, @Path("checklist_id") checklistId: Int, @Query("format") format: String = "json"): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * Reads the checklist's QR code data as BaseQrCode.
     */
    @GET("course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/qrcode/")
    fun callCourseSectionActivityChecklistQrCode(@Path("course_id") courseId: Int, @Path("course_section_id") courseSectionId: Int, @Path("slot_id") slotId: Int, @Path("activity_id") activityId: Int, @Path("checklist_id") checklistId: Int, @Query("format") format: String = "json"): Single<Response<BaseResponse<BaseQrCode>>>

    /**
     * Takes no upload id: the fixed clear_all segment stands where the single-upload delete below
     * has {upload_id}. The reply is raw.
     */
    @DELETE("course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/")
    fun callCourseSectionActivityChecklistUploadClearAll(
        @Header("X-CSRFToken") csrf: String,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int
    ): Single<Response<ResponseBody>>

    /**
     * Deletes the one upload named by uploadId under the checklist. Only the status tells the
     * caller the result.
     */
    @DELETE("course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/")
    fun callCourseSectionActivityChecklistUploadDelete(
        @Header("X-CSRFToken") csrf: String,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int
    ): Single<Response<ResponseBody>>

    /**
     * A form-encoded POST: filename and filePath are URL-encoded into the body as the
     * input_filename and input_file fields. Retrofit binds parameters by annotation, not by
     * position, so idUpload fills {idUpload} even though it is declared last. That placeholder
     * sits where the sibling paths use {upload_id}.
     */
    @FormUrlEncoded
    @POST("course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{idUpload}/savefile/")
    fun callCourseSectionActivityChecklistUploadSaveFile(
        @Header("X-CSRFToken") csrf: String,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Field("input_filename") filename: String,
        @Field("input_file") filePath: String,
        @Path("idUpload") idUpload: Int
    ): Single<Response<BaseResponse<BaseAttachment>>>

    @Multipart
    @POST("course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callCourseSectionActivityChecklistUploadDetailResumable(
        @Header("X-CSRFToken") csrf: String,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int,
        @Part filePart: MultipartBody.Part,
        @PartMap params: HashMap<String, RequestBody>?
    ): Single<Response<ResponseBody>>

    /**
     * A GET on the same resumable path, sent without a CSRF header or a format parameter. Only the
     * status and the raw body come back.
     */
    @GET("course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callCourseSectionActivityChecklistUploadDetailResumableCheck(
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int
    ): Single<Response<ResponseBody>>

    /**
     * The filename goes in the single form field "name", and the reply is read as BaseAttachment.
     * This path is the parent of the per-upload paths above.
     */
    @FormUrlEncoded
    @POST("course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/")
    fun callCourseSectionActivityChecklistUpload(
        @Header("X-CSRFToken") csrf: String,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Field("name") filename: String
    ): Single<Response<BaseResponse<BaseAttachment>>>

    /**
     * Sends the note as one form field. submit is a fixed segment that sits beside the numeric
     * upload ids.
     */
    @FormUrlEncoded
    @POST("course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/submit/")
    fun callCourseSectionActivityChecklistUploadSubmit(
        @Header("X-CSRFToken") csrf: String,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Field("note") note: String
    ): Single<Response<ResponseBody>>

    /**
     * Pages through reviews with page. Each page comes back as a BaseResponseList.
     */
    @GET("course/{course_id}/review/")
    fun callCourseReviewList(
        @Path("course_id") courseId: Int,
        @Query("page") page: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * The ReviewMessageRequest is serialized by the configured converter, and the created
     * ReviewMessage is read back in the wrapper.
     */
    @POST("course/{course_id}/review/")
    fun callCourseReviewPost(
        @Header("X-CSRFToken") csrf: String,
        @Path("course_id") courseId: Int,
        @Body body: ReviewMessageRequest
    ): Single<Response<BaseResponse<ReviewMessage>>>

    /**
     * Certificate metadata; the image itself is fetched by callCourseObsarenImage.
     */
    @GET("course/{course_id}/certificate/")
    fun callCourseObsaren(@Path("course_id") courseId: Int, @Query("format") format: String = "json"): Single<Response<BaseResponse<Obsaren>>>

    @GET("course/{course_id}/certificate/image/{image_name}")
    fun callCourseObsarenImage(@Path("course_id") courseId: Int, @Path("image_name") imageName: String, @Query("format") format: String = "json"): Single<Response<ResponseBody>>

    /**
     * Exam detail, addressed by course, course section, slot and exam ids.
     */
    @GET("course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/")
    fun callCourseSectionExamDetail(@Path("course_id") courseId: Int, @Path("course_section_id") courseSectionId: Int, @Path("slot_id") slotId: Int, @Path("exam_id") examId: Int, @Query("format") format: String = "json"): Single<Response<BaseResponse<Exam>>>

    /**
     * Same start/ URL as callCourseSectionExamStart, but this variant adds the passcode query
     * parameter and reads PassScoreStatus instead of ExamStart. The placeholder here is named
     * section_id, yet it sits where the other exam paths use course_section_id, so sectionId must
     * be the course section id.
     */
    @GET("course/{course_id}/section/{section_id}/slot/{slot_id}/exam/{exam_id}/start/")
    fun callPasscodeCourseSectionSlot(@Path("course_id") courseId: Int, @Path("section_id") sectionId: Int, @Path("slot_id") slotId: Int, @Path("exam_id") examId: Int, @Query("passcode") passcode: String, @Query("format") format: String = "json"): Single<Response<BaseResponse<PassScoreStatus>>>

    /**
     * Same exam path plus check/, read as Check.
     */
    @GET("course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/check/")
    fun callCourseSectionExamCheck(@Path("course_id") courseId: Int, @Path("course_section_id") courseSectionId: Int, @Path("slot_id") slotId: Int, @Path("exam_id") examId: Int, @Query("format") format: String = "json"): Single<Response<BaseResponse<Check>>>

    /**
     * id is a slot inside the exam, kept apart from the course slot given in slot_id.
     */
    @GET("course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/slot/{id}/")
    fun callCourseSectionExamBralaVel(@Path("course_id") courseId: Int, @Path("course_section_id") courseSectionId: Int, @Path("slot_id") slotId: Int, @Path("exam_id") examId: Int, @Path("id") id: Int, @Query("format") format: String = "json"): Single<Response<BaseResponse<ExamSlot>>>

    /**
     * Both kinds of section appear in this path: course_section_id is the course section and
     * section_id is the exam section.
     */
    @GET("course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/")
    fun callCourseSectionExamSectionDetail(@Path("course_id") courseId: Int, @Path("course_section_id") courseSectionId: Int, @Path("slot_id") slotId: Int, @Path("exam_id") examId: Int, @Path("section_id") sectionId: Int, @Query("format") format: String = "json"): Single<Response<BaseResponse<Section>>>

    /**
     * Reads one answer of an exam section into the same Section model that the section detail
     * uses.
     */
    @GET("course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}/")
    fun callCourseSectionExamSectionAnswerDetail(@Path("course_id") courseId: Int, @Path("course_section_id") courseSectionId: Int, @Path("slot_id") slotId: Int, @Path("exam_id") examId: Int, @Path("section_id") sectionId: Int, @Path("answer_id") answerId: Int, @Query("format") format: String = "json"): Single<Response<BaseResponse<Section>>>

    /**
     * Submits the answers of one exam section as an ExamSubmitRequest. The reply is left raw.
     */
    @POST("course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/submit/")
    fun callCourseSectionExamSectionSubmit(
        @Header("X-CSRFToken") csrf: String,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Body body: ExamSubmitRequest
    ): Single<Response<ResponseBody>>

    /**
     * Finish is requested with a GET, so no CSRF header is sent. The reply is left raw.
     */
    @GET("course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/finish/")
    fun callCourseSectionExamFinish(@Path("course_id") courseId: Int, @Path("course_section_id") courseSectionId: Int, @Path("slot_id") slotId: Int, @Path("exam_id") examId: Int, @Query("format") format: String = "json"): Single<Response<ResponseBody>>

    /**
     * Starts the exam without a passcode and reads the reply as ExamStart.
     */
    @GET("course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/start/")
    fun callCourseSectionExamStart(@Path("course_id") courseId: Int, @Path("course_section_id") courseSectionId: Int, @Path("slot_id") slotId: Int, @Path("exam_id") examId: Int, @Query("format") format: String = "json"): Single<Response<BaseResponse<ExamStart>>>

    /**
     * The exam status comes back as an unparsed body.
     */
    @GET("course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/status/")
    fun callCourseSectionExamStatus(@Path("course_id") courseId: Int, @Path("course_section_id") courseSectionId: Int, @Path("slot_id") slotId: Int, @Path("exam_id") examId: Int, @Query("format") format: String = "json"): Single<Response<ResponseBody>>

    /**
     * With Response<Void>, Retrofit discards the body, so body() is always null and only the
     * status code reports the outcome. The format query parameter is sent with this POST as well.
     */
    @POST("course/{course_id}/add-cancel-reason/")
    fun callCourseCancelContent(
        @Header("X-CSRFToken") csrf: String,
        @Path("course_id") courseId: Int,
        @Body body: CancelContentRequest,
        @Query("format") format: String = "json"
    ): Single<Response<Void>>

    /**
     * Returns the raw body of the enroll/coniclex/status/ path and leaves any parsing to the
     * caller.
     */
    @GET("course/{course_id}/enroll/coniclex/status/")
    fun callCourseEnrollTalsazoXStatus(@Path("course_id") courseId: Int, @Query("format") format: String = "json"): Single<Response<ResponseBody>>

    /**
     * Enrolment is requested with a GET, and the reply is read as Transaction.
     */
    @GET("course/{course_id}/enroll/")
    fun callCourseEnroll(@Path("course_id") courseId: Int, @Query("format") format: String = "json"): Single<Response<BaseResponse<Transaction>>>

    /**
     * Reads the course's messenger data as Messenger.
     */
    @GET("course/{course_id}/messenger/")
    fun callCourseMessenger(@Path("course_id") courseId: Int, @Query("format") format: String = "json"): Single<Response<BaseResponse<Messenger>>>

    /**
     * Both this call and callIdentificationStatusResult read IdentifyStatus. Their paths differ
     * only by the trailing result/ segment.
     */
    @GET("course/{course_id}/identification/{identification_progress_id}/")
    fun callCourseIdentifyStatus(@Path("course_id") courseId: Int, @Path("identification_progress_id") identificationProgressId: Int, @Query("format") format: String = "json"): Single<Response<BaseResponse<IdentifyStatus>>>

    @GET("course/{course_id}/identification/{identification_progress_id}/result/")
    fun callIdentificationStatusResult(@Path("course_id") courseId: Int, @Path("identification_progress_id") identificationProgressId: Int, @Query("format") format: String = "json"): Single<Response<BaseResponse<IdentifyStatus>>>

    /**
     * checkpoint_id selects a checkpoint inside the identification progress. The SendMethodRequest
     * body is serialized by the converter, and the reply is read as ButtonOTPStatus.
     */
    @POST("course/{course_id}/identification/{identification_progress_id}/checkpoint/{checkpoint_id}/send-otp/")
    fun callCourseIdentificationSendOTP(
        @Header("X-CSRFToken") csrf: String,
        @Path("course_id") courseId: Int,
        @Path("identification_progress_id") identificationProgressId: Int,
        @Path("checkpoint_id") checkpointId: Int,
        @Body body: SendMethodRequest
    ): Single<Response<BaseResponse<ButtonOTPStatus>>>

    // Learning Material

    @GET("course/{course_id}/section/{sectionId}/article/{content_id}")
    fun callCourseSectionArticleDetail(@Path("course_id") courseId: Int, @Path("sectionId") articleId: Int, @Path("content_id") contentId: Int): Single<Response<BaseResponse<ObviLin>>>

}
