/*
 * Maps the server's onboarding routes onto Kotlin methods that Retrofit turns into HTTP calls,
 * each returning an RxJava Single that wraps a Retrofit Response. The caller passes ids, which are
 * substituted into relative paths under onboard/{onboard_id}/. The reply is parsed either into a
 * BaseResponse of a model type or handed back as a raw ResponseBody for the caller to read. Routes
 * form parallel families: calls under an onboard section's slot, the same calls under a course
 * section's slot, and survey calls at onboard, course and course-section level, each repeating
 * similar detail, status and submit shapes. Every POST and DELETE here sends an X-CSRFToken header
 * and no GET does. The interface holds no state and enforces no order between calls.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.DownloadResponse
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.PassScoreStatus
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress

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

import io.reactivex.Single

/**
 * Retrofit builds the implementation of this interface at runtime. Because results are typed as
 * Response, a non-2xx status still reaches onSuccess with isSuccessful false, so callers must
 * check it. Transport failures and body-parsing failures arrive through onError instead. With the
 * RxJava call adapter nothing is sent until the Single is subscribed, and each new subscription
 * sends the request again.
 */
interface OnBoardService {
//    onboard
    @GET("onboard/{onboard_id}/mobile/")
    fun callOnboardDetail(
        @Path("onboard_id") onboardId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Onboard>>>

    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/")
    fun callOnboardSectionCourseDetail(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Query("format") format: String?="json"
    ): Single<Response<BaseResponse<Course>>>

    /**
     * Reads an activity addressed through a section slot, with the same nullable format as the
     * course detail call. Its course-section counterpart,
     * callOnboardSectionCourseSectionActivityDetail, takes two more ids and sends no format query
     * at all.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/slot/{slot_id}/activity/{activity_id}/")
    fun callOnboardSectionActivityDetail(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Query("format") format: String?="json"
    ): Single<Response<BaseResponse<Activity>>>

    /**
     * Parsed as Obsaren, the same type as callOnboardEcertification. Callers can therefore share
     * handling between the course-level and onboard-level certificate routes.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/certificate/")
    fun callOnboardSectionCourseObsaren(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Obsaren>>>

    /**
     * Each QueryMap entry becomes a query parameter from its value's toString(), and Retrofit
     * throws IllegalArgumentException for a null key or value. Parameters are appended in
     * declaration order, so the map comes before format. Example: params {"k" to 3} gives
     * stamp/?k=3&format=json. With several keys their relative order follows HashMap iteration. A
     * "format" key in the map would be sent as well as the separate format parameter, so the name
     * would appear twice. The reply stays a raw ResponseBody.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/slot/{slot_id}/stamp/")
    fun callOnboardSectionCourseSlotStamp(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @QueryMap params: HashMap<String, Any>,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    /**
     * Takes only the three path ids and sends no format query, unlike its neighbours. The result
     * is parsed as SyncProgress.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/sync-progress/")
    fun callOnboardSectionCourseSyncProgress(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
    ): Single<Response<BaseResponse<SyncProgress>>>

    /**
     * Onboard-level certificate, parsed as the same Obsaren type as the course-level
     * callOnboardSectionCourseObsaren.
     */
    @GET("onboard/{onboard_id}/certificate/")
    fun callOnboardEcertification(
        @Path("onboard_id") onboardId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Obsaren>>>

    @GET("onboard/{onboard_id}/certificate/image/{image_name}")
    fun callOnboardObsarenImage(
        @Path("onboard_id") onboardId: Int,
        @Path("image_name") imageName: String,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    /**
     * The literal mobile/ segment ends this path. The result type BaseCheckList is shared with
     * callOnboardSectionCourseSectionActivityChecklistList, which sends no format query.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/mobile/")
    fun callOnboardSectionActivityChecklistList(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<BaseCheckList>>>

    /**
     * Parsed as Information. The course-section variant reaches the same model through a path with
     * course_id and course_section_id inserted.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/slot/{slot_id}/activity/{activity_id}/information/")
    fun callOnboardSectionActivityInformation(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Information>>>

    /**
     * This and the following exam calls share the prefix slot/{slot_id}/exam/{exam_id}/ and differ
     * only in the last segment. A path change to one usually applies to the whole group and to the
     * course-section group further down.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/slot/{slot_id}/exam/{exam_id}/")
    fun callOnboardSectionExamDetail(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Exam>>>

    /**
     * Two slot ids are involved: slot_id before exam and id after it. All five ids are Int, so
     * positional Kotlin callers that swap slotId and id still compile but address a different URL.
     * The result is parsed as ExamSlot.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/slot/{slot_id}/exam/{exam_id}/slot/{id}/")
    fun callOnboardSectionExamBralaVel(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("id") id: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<ExamSlot>>>

    /**
     * Sent as a GET with no request body and no CSRF header. The raw ResponseBody is returned for
     * the caller to read.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/slot/{slot_id}/exam/{exam_id}/finish/")
    fun callOnboardSectionExamFinish(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>


    /**
     * Same prefix as the exam detail call, with check/ appended. The result is parsed as Check.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/slot/{slot_id}/exam/{exam_id}/check/")
    fun callOnboardSectionExamCheck(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Check>>>

    /**
     * The URL is identical to callPasscodeOnboardExam, which adds a passcode query and parses
     * PassScoreStatus instead of ExamStart. A path change here must be made there too.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/slot/{slot_id}/exam/{exam_id}/start/")
    fun callOnboardSectionExamStart(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<ExamStart>>>

    /**
     * Returns the raw ResponseBody, so the caller decides how to read the status payload.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/slot/{slot_id}/exam/{exam_id}/status/")
    fun callOnboardSectionExamStatus(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    /**
     * section_id is a segment after the exam and is distinct from onboard_section_id earlier in
     * the path. Both are Int, so swapping them compiles silently. The result is parsed as Section.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/")
    fun callOnboardSectionExamSectionDetail(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Section>>>

    /**
     * Sends no format query, unlike its course-section counterpart
     * callOnboardSectionCourseSectionExamSectionAnswerDetail. Its result uses the same Section
     * type as the section detail call.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}/")
    fun callOnboardSectionExamSectionAnswerDetail(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Path("answer_id") answerId: Int
    ): Single<Response<BaseResponse<Section>>>

    /**
     * The ExamSubmitRequest body is serialized by whichever converter the Retrofit instance was
     * built with. csrfToken is a non-null String sent verbatim as the X-CSRFToken header. The
     * reply is returned raw.
     */
    @POST("onboard/{onboard_id}/section/{onboard_section_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/submit/")
    fun callOnboardSectionExamSectionSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Body params: ExamSubmitRequest
    ): Single<Response<ResponseBody>>

    /**
     * Reads one upload of a checklist through the download/upload/ path. The result is parsed as
     * DownloadResponse.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/")
    fun callOnboardSectionActivityChecklistDownloadUploadDetail(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<DownloadResponse>>>

    /**
     * Parsed as BaseResponseList, the same type as the course-section inspector call.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/inspector/")
    fun callOnboardSectionActivityChecklistInspector(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * Parsed as BaseQrCode. The course-section variant returns the same type.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/qrcode/")
    fun callOnboardSectionActivityChecklistQrcode(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<BaseQrCode>>>

    @POST("onboard/{onboard_id}/section/{onboard_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/")
    @FormUrlEncoded
    fun callOnboardSectionActivityChecklistUpload(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Field("name") note: String,
    ): Single<Response<BaseResponse<BaseAttachment>>>

    /**
     * The note value goes out as the form field "note" on the literal submit/ segment. Because
     * upload ids are Int, the {upload_id} routes can never yield this segment.
     */
    @POST("onboard/{onboard_id}/section/{onboard_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/submit/")
    @FormUrlEncoded
    fun callOnboardSectionActivityChecklistUploadSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Field("note") note: String,
    ): Single<Response<ResponseBody>>

    /**
     * The path placeholder is idUpload, not upload_id. Retrofit binds it by that annotation name,
     * but the Kotlin parameter is declared last, after the two fields. Positional callers
     * therefore pass it last even though it sits mid-URL. inputFile must already be a String, and
     * form encoding percent-escapes reserved characters in it, so the body can grow larger than
     * the string.
     */
    @POST("onboard/{onboard_id}/section/{onboard_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{idUpload}/savefile/")
    @FormUrlEncoded
    fun callOnboardSectionActivityChecklistUploadSaveFile(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Field("input_filename") inputFilename: String,
        @Field("input_file") inputFile: String,
        @Path("idUpload") idUpload: Int,
    ): Single<Response<BaseResponse<BaseAttachment>>>

    /**
     * Deletes one upload by id. Because uploadId is an Int, this call can never produce the
     * literal clear_all segment used by the next method, so the two routes cannot be confused on
     * the client side.
     */
    @DELETE("onboard/{onboard_id}/section/{onboard_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/")
    fun callOnboardSectionActivityChecklistUploadDelete(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int,
    ): Single<Response<ResponseBody>>

    /**
     * A DELETE with no body on the literal clear_all/ segment. The reply is returned raw.
     */
    @DELETE("onboard/{onboard_id}/section/{onboard_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/")
    fun callOnboardSectionActivityChecklistUploadClearAll(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int
    ): Single<Response<ResponseBody>>

    /**
     * Shares its URL with the multipart callOnboardSectionActivityChecklistUploadDetailResumable;
     * the two differ only in HTTP method. As a GET, it carries no CSRF header.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callOnboardSectionActivityChecklistUploadDetailResumableCheck(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int,
    ): Single<Response<ResponseBody>>

    @Multipart
    @POST("onboard/{onboard_id}/section/{onboard_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callOnboardSectionActivityChecklistUploadDetailResumable(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int,
        @Part file: MultipartBody.Part,
        @PartMap params: HashMap<String, RequestBody>
    ): Single<Response<ResponseBody>>

    /**
     * All eight query values are non-null, so none is ever omitted, and they are appended in
     * declaration order. Example: action 2, duration 120, durationUse 60, durationDiff 5,
     * durationMax 120, percent 50, device "x" gives
     * stamp/?action=2&duration=120&duration_use=60&duration_diff=5&duration_max=120&percent=50&device=x&format=json.
     * The device string is URL-encoded. The result is parsed as BaseProgress.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/article/{article_id}/stamp/")
    fun callOnboardArticleStamp(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("article_id") articleId: Int,
        @Query("action") action: Int,
        @Query("duration") duration: Int,
        @Query("duration_use") durationUse: Int,
        @Query("duration_diff") durationDiff: Int,
        @Query("duration_max") durationMax: Int,
        @Query("percent") percent: Int,
        @Query("device") device: String,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<BaseProgress>>>

    /**
     * Returns an ArrayList of Material. The slot list call below returns the identical type, so
     * the type alone does not tell a caller which route produced a list.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/")
    fun callOnboardSectionCourseSectionList(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<ArrayList<Material>>>>

    /**
     * Same result type as the section list call; only the final path segment, slot/ instead of
     * section/, differs.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/slot/")
    fun callOnboardSectionCourseSlotList(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<ArrayList<Material>>>>

    // Same endpoint as callOnboardSectionCourseBralaVel, parsed as ObviLin.
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/slot/{slot_id}/")
    fun callOnboardSectionCourseBralaVelObviLin(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<ObviLin>>>

    /**
     * The URL is identical to callOnboardSectionCourseBralaVelObviLin. A path change here must be made
     * there too, since the two differ only in the parsed type.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/slot/{slot_id}/")
    fun callOnboardSectionCourseBralaVel(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Content>>>

    /**
     * The {content_id} placeholder is bound to contentId. The result is parsed as ObviLin, the
     * same type as callOnboardCourseSectionArticleDetail and
     * callOnboardSectionCourseBralaVelObviLin.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/article/{content_id}/")
    fun callOnboardSectionCourseSlotArticleDetail(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("content_id") contentId: Int,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<ObviLin>>>

    /**
     * Like every path here, this has no leading slash and so resolves relative to the base URL's
     * path. Unlike most, it has no trailing slash, no format query and a sectionId placeholder, so
     * the request goes to exactly .../article/{content_id}.
     */
    @GET("onboard/{onboard_id}/section/{sectionId}/article/{content_id}")
    fun callOnboardCourseSectionArticleDetail(
        @Path("onboard_id") onboardId: Int,
        @Path("sectionId") sectionId: Int,
        @Path("content_id") contentId: Int
    ): Single<Response<BaseResponse<ObviLin>>>

    /**
     * Parsed as CheckList. The course-section counterpart,
     * callOnboardSectionCourseSectionActivityChecklistDetail, returns the same type but sends no
     * format query.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/")
    fun callOnboardSectionActivityChecklistDetail(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<CheckList>>>

    /**
     * Sends no format query, and neither do the course-section activity and checklist reads that
     * follow it. The six Int ids must be passed in declared order; a swap compiles but changes the
     * URL.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/mobile/")
    fun callOnboardSectionCourseSectionActivityChecklistList(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int
    ): Single<Response<BaseResponse<BaseCheckList>>>

    /**
     * Course-section version of the activity detail. It is parsed as Activity, like
     * callOnboardSectionActivityDetail.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/")
    fun callOnboardSectionCourseSectionActivityDetail(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int
    ): Single<Response<BaseResponse<Activity>>>

    /**
     * Parsed as Information, matching callOnboardSectionActivityInformation.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/information/")
    fun callOnboardSectionCourseSectionActivityInformation(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int
    ): Single<Response<BaseResponse<Information>>>

    /**
     * Parsed as CheckList, matching callOnboardSectionActivityChecklistDetail.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/")
    fun callOnboardSectionCourseSectionActivityChecklistDetail(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int
    ): Single<Response<BaseResponse<CheckList>>>

    /**
     * Eight Int path ids in declared order, with no query. The result is parsed as
     * DownloadResponse.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/")
    fun callOnboardSectionCourseSectionActivityChecklistDownloadUploadDetail(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int
    ): Single<Response<BaseResponse<DownloadResponse>>>

    /**
     * Parsed as BaseResponseList, matching the section-level inspector call.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/inspector/")
    fun callOnboardSectionCourseSectionActivityChecklistInspector(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
    ): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * Parsed as BaseQrCode, matching the section-level qrcode call.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/qrcode/")
    fun callOnboardSectionCourseSectionActivityChecklistQrcode(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
    ): Single<Response<BaseResponse<BaseQrCode>>>

    /**
     * Here the parameter is named name and is sent as the form field "name", the same field the
     * section-level upload call fills from its note parameter.
     */
    @POST("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/")
    @FormUrlEncoded
    fun callOnboardSectionCourseSectionActivityChecklistUpload(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Field("name") name: String,
    ): Single<Response<BaseResponse<BaseAttachment>>>

    /**
     * Literal clear_all/ segment. The Int upload id in the single-delete route below cannot
     * collide with it.
     */
    @DELETE("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/")
    fun callOnboardSectionCourseSectionActivityChecklistUploadClearAll(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
    ): Single<Response<ResponseBody>>

    /**
     * Deletes a single upload under a course section. Eight Int path ids in order, plus the CSRF
     * header.
     */
    @DELETE("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/")
    fun callOnboardSectionCourseSectionActivityChecklistUploadDelete(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int,
    ): Single<Response<ResponseBody>>

    /**
     * The same multipart rules as the section-level resumable POST apply. The file part must carry
     * its own name, and each PartMap key becomes a part name; null keys or values throw.
     */
    @Multipart
    @POST("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callOnboardSectionCourseSectionActivityChecklistUploadDetailResumable(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int,
        @Part file: MultipartBody.Part,
        @PartMap params: HashMap<String, RequestBody>
    ): Single<Response<ResponseBody>>

    /**
     * Shares its URL with the multipart POST above and differs only in method. It sends no CSRF
     * header.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callOnboardSectionCourseSectionActivityChecklistUploadDetailResumableCheck(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int,
    ): Single<Response<ResponseBody>>

    /**
     * The note value goes out as the form field "note". The reply is returned raw.
     */
    @POST("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/submit/")
    @FormUrlEncoded
    fun callOnboardSectionCourseSectionActivityChecklistUploadSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Field("note") note: String,
    ): Single<Response<ResponseBody>>

    /**
     * As in the section-level savefile call, the idUpload path value is the last Kotlin parameter.
     * Positional callers pass it after the two form fields.
     */
    @POST("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{idUpload}/savefile/")
    @FormUrlEncoded
    fun callOnboardSectionCourseSectionActivityChecklistUploadSaveFile(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Field("input_filename") inputFilename: String,
        @Field("input_file") inputFile: String,
        @Path("idUpload") idUpload: Int,
    ): Single<Response<BaseResponse<BaseAttachment>>>

    /**
     * Course-section exam detail. The exam calls after it share the prefix
     * slot/{slot_id}/exam/{exam_id}/ and send format=json.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/")
    fun callOnboardSectionCourseSectionExamDetail(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Exam>>>

    /**
     * Nine Int parameters, with slotId and id both addressing slots on either side of exam.
     * Swapping them compiles and changes the URL. The result is parsed as ExamSlot.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/slot/{id}/")
    fun callOnboardSectionCourseSectionExamBralaVel(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("id") id: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<ExamSlot>>>


    /**
     * Sent as a GET with no request body. The reply is returned raw.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/finish/")
    fun callOnboardSectionCourseSectionExamFinish(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    /**
     * Parsed as Check, matching the section-level check call.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/check/")
    fun callOnboardSectionCourseSectionExamCheck(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Check>>>

    /**
     * The URL is identical to callPasscodeLearningPathOnboardExam, which adds a passcode query and
     * parses PassScoreStatus. A path change here must be made there too.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/start/")
    fun callOnboardSectionCourseSectionExamStart(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<ExamStart>>>


    /**
     * Returns the raw ResponseBody for the caller to read.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/status/")
    fun callOnboardSectionCourseSectionExamStatus(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    /**
     * section_id names the exam section and comes after exam_id, while course_section_id comes
     * before slot. Both are Int, so a swap compiles.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/")
    fun callOnboardSectionCourseSectionExamSectionDetail(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Section>>>

    /**
     * Unlike the section-level answer call, this one sends format=json. Its result uses the same
     * Section type.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}/")
    fun callOnboardSectionCourseSectionExamSectionAnswerDetail(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Path("answer_id") answerId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Section>>>

    /**
     * The ExamSubmitRequest body is serialized by the Retrofit instance's converter, and the CSRF
     * token is sent as a header. The reply is returned raw.
     */
    @POST("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/submit/")
    fun callOnboardSectionCourseSectionExamSectionSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Body params: ExamSubmitRequest
    ): Single<Response<ResponseBody>>

    /**
     * Course-section survey detail, parsed as Survey. The course-level and onboard-level survey
     * families below repeat this shape with fewer ids.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/survey/{survey_id}/")
    fun callOnboardSectionCourseSectionSurveyDetail(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Survey>>>

    /**
     * Returns a List of SurveySection, the same element type as the course-level and onboard-level
     * section lists.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/survey/{survey_id}/section/")
    fun callOnboardSectionCourseSectionSurveySection(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<List<SurveySection>>>>


    /**
     * Returns the raw ResponseBody for the caller to read.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/survey/{survey_id}/status/")
    fun callOnboardSectionCourseSectionSurveyStatus(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    /**
     * The body is a HashMap of String to Any serialized by the configured converter. Its keys and
     * value types are not checked at compile time, so a misspelled key reaches the server
     * unchanged. Trailing commas in these parameter lists have no effect on the request.
     */
    @POST("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/survey/{survey_id}/submit/")
    fun callOnboardSectionCourseSectionSurveySubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Body params: HashMap<String, Any>,
    ): Single<Response<ResponseBody>>

    /**
     * Needs no slot, survey or course-section id. The literal v2/ segment ends the path, and the
     * result is parsed as SurveyList.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/survey/v2/")
    fun callOnboardSectionCourseSurveyList(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<SurveyList>>>

    /**
     * Same route shape as the course-section survey detail, but without course_section_id.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/slot/{slot_id}/survey/{survey_id}/")
    fun callOnboardSectionCourseSurveyDetail(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Survey>>>

    /**
     * Returns a List of SurveySection at course level.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/slot/{slot_id}/survey/{survey_id}/section/")
    fun callOnboardSectionCourseSurveySection(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<List<SurveySection>>>>

    /**
     * Returns the raw ResponseBody for the caller to read.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/slot/{slot_id}/survey/{survey_id}/status/")
    fun callOnboardSectionCourseSurveyStatus(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    /**
     * Untyped map body, as in the other survey submits. It needs the CSRF token and returns the
     * raw reply.
     */
    @POST("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/slot/{slot_id}/survey/{survey_id}/submit/")
    fun callOnboardSectionCourseSurveySubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Body params: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * Onboard-level survey route: only onboard_id, slot_id and survey_id, with no section or
     * course in the path.
     */
    @GET("onboard/{onboard_id}/slot/{slot_id}/survey/{survey_id}/")
    fun callOnboardSurveyDetail(
        @Path("onboard_id") onboardId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Survey>>>

    /**
     * The onboard-level counterpart of callOnboardSectionCourseSurveyList. It also ends in v2/ and
     * parses SurveyList.
     */
    @GET("onboard/{onboard_id}/survey/v2/")
    fun callOnboardSurveyList(
        @Path("onboard_id") onboardId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<SurveyList>>>

    /**
     * Returns a List of SurveySection for an onboard-level survey.
     */
    @GET("onboard/{onboard_id}/slot/{slot_id}/survey/{survey_id}/section/")
    fun callOnboardSurveySectionList(
        @Path("onboard_id") onboardId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<List<SurveySection>>>>

    /**
     * Returns the raw ResponseBody for the caller to read.
     */
    @GET("onboard/{onboard_id}/slot/{slot_id}/survey/{survey_id}/status/")
    fun callOnboardSurveyStatus(
        @Path("onboard_id") onboardId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    /**
     * Untyped map body serialized by the converter, with the CSRF token sent as a header.
     */
    @POST("onboard/{onboard_id}/slot/{slot_id}/survey/{survey_id}/submit/")
    fun callOnboardSurveySubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Body params: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    //passcode
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/slot/{slot_id}/exam/{exam_id}/start/")
    fun callPasscodeOnboardExam(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("passcode") passcode: String,
        @Query("format") format: String?="json"
    ): Single<Response<BaseResponse<PassScoreStatus>>>

    /**
     * The URL is identical to callOnboardSectionCourseSectionExamStart. This call adds a non-null
     * passcode, URL-encoded and sent before format, so the query reads ?passcode=p&format=json.
     * format is typed String?, so passing null drops it. The result is parsed as PassScoreStatus
     * rather than ExamStart.
     */
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/start/")
    fun callPasscodeLearningPathOnboardExam(
        @Path("onboard_id") onboardId: Int,
        @Path("onboard_section_id") onboardSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("passcode") passcode: String,
        @Query("format") format: String?="json"
    ): Single<Response<BaseResponse<PassScoreStatus>>>

    //messenger
    @GET("onboard/{onboard_id}/messenger/")
    fun callOnboardMessenger(
        @Path("onboard_id") onboardId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Messenger>>>

}
