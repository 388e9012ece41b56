/*
 * Declares the Retrofit contract for the learning-path schedule back end. Each abstract method
 * binds one HTTP route to typed arguments, and Retrofit builds the request from the annotations
 * when the method is called. Routes nest from learning path to section, then down through course,
 * course section, event, event program, session or slot, and finally to the content item, so a
 * caller needs every id in that chain before it can make a call. The POST and DELETE methods take
 * a caller-supplied X-CSRFToken header. Replies arrive as ApiObservable of a retrofit Response:
 * either a typed BaseResponse, or a raw ResponseBody that the caller parses itself.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.CancelContentRequest
import com.talsazo.hrd.data.model.request.EnrollSessionRequest
import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.PassScoreStatus
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SlotList
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictLogRequest
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse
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
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

import reactive.ApiObservable

/**
 * API Interface for HRD Learning Path Schedules service
 */
interface LearningPathSchedule {

    /**
     * Learning Path Schedule API
     */

    @GET("learning-path/schedule/")
    fun callLearningPathScheduleList(
        @Query("page") page: Int,
        @QueryMap queryMap: HashMap<String, Any>,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Sends a GET to the enroll route with no body and no token header, so the path id is the only
     * input. For id 42 the relative URL is learning-path/schedule/42/enroll/, resolved against the
     * Retrofit base URL. The reply decodes to BaseResponse<Transaction>, the same model the
     * section event enroll call returns.
     */
    @GET("learning-path/schedule/{learning_path_id}/enroll/")
    fun callLearningPathScheduleEnroll(
        @Path("learning_path_id") learningPathId: Int
    ): ApiObservable<Response<BaseResponse<Transaction>>>

    /**
     * Fetches the mobile detail of one learning path, decoded as LearningPath. Unlike the list
     * call above, it adds no format query, so the request carries nothing beyond the path segment.
     */
    @GET("learning-path/schedule/{learning_path_id}/mobile/")
    fun callLearningPathScheduleDetail(
        @Path("learning_path_id") learningPathId: Int
    ): ApiObservable<Response<BaseResponse<LearningPath>>>

    /**
     * Returns the path's sections as an ArrayList<Material>. The course section list and course
     * slot list return the same element type, so code that walks Material lists can consume all
     * three replies.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/")
    fun callLearningPathScheduleSection(
        @Path("learning_path_id") learningPathId: Int
    ): ApiObservable<Response<BaseResponse<ArrayList<Material>>>>

    /**
     * Reads the messenger data for one learning path, decoded as Messenger. The id is the only
     * argument and no query is appended.
     */
    @GET("learning-path/schedule/{learning_path_id}/messenger/")
    fun callLearningPathScheduleMessenger(
        @Path("learning_path_id") learningPathId: Int
    ): ApiObservable<Response<BaseResponse<Messenger>>>

    /**
     * Lists surveys at learning-path level as SurveyList. The detail, section, submit and status
     * calls that follow also need a slot id and a survey id on top of this learning path id.
     */
    @GET("learning-path/schedule/{learning_path_id}/survey/")
    fun callLearningPathScheduleSurveyList(
        @Path("learning_path_id") learningPathId: Int
    ): ApiObservable<Response<BaseResponse<SurveyList>>>

    @GET("learning-path/schedule/{learning_path_id}/slot/{slot_id}/survey/{survey_id}/")
    fun callLearningPathScheduleSurveyDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int
    ): ApiObservable<Response<BaseResponse<Survey>>>

    /**
     * Returns survey sections as a read-only Kotlin List<SurveySection>, unlike the ArrayList used
     * for Material and Dependency replies. Callers that need to mutate the result must copy it
     * first.
     */
    @GET("learning-path/schedule/{learning_path_id}/slot/{slot_id}/survey/{survey_id}/section/")
    fun callLearningPathScheduleSurveySectionList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int
    ): ApiObservable<Response<BaseResponse<List<SurveySection>>>>

    /**
     * Posts survey answers. The HashMap is serialized as the request body by the Retrofit
     * converter, so every value type placed in the map must be one the converter can write. The
     * reply stays a raw ResponseBody for the caller to interpret.
     */
    @POST("learning-path/schedule/{learning_path_id}/slot/{slot_id}/survey/{survey_id}/submit/")
    fun callLearningPathScheduleSurveySubmit(
        @Header("X-CSRFToken") token: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Body requestData: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Reads survey status as a raw ResponseBody with no typed model. OkHttp response bodies can be
     * read only once, so the caller should read and parse the body in one pass and then close it.
     */
    @GET("learning-path/schedule/{learning_path_id}/slot/{slot_id}/survey/{survey_id}/status/")
    fun callLearningPathScheduleSurveyStatus(
        @Path("learning_path_id") learningPathId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Reports article progress. Retrofit appends the queries in parameter order with no
     * client-side checks. For ids 3, 7, 11, action 1, duration 60, durationUse 30, durationDiff
     * 30, durationMax 60, percent 50 and device phone, the URL is
     * learning-path/schedule/3/section/7/article/11/stamp/?action=1&duration=60&duration_use=30&duration_diff=30&duration_max=60&percent=50&device=phone&format=json.
     * This is the only stamp call that sends percent.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{section_id}/article/{article_id}/stamp/")
    fun callLearningPathScheduleArticleSlotStamp(
        @Path("learning_path_id") learningPathId: Int,
        @Path("section_id") sectionId: Int,
        @Path("article_id") articleId: Int,
        @Query("action") action: Int,
        @Query("duration") duration: Int,
        @Query("duration_use") durationUse: Int,
        @Query("duration_diff") durationDiff: Int,
        @Query("duration_max") durationMax: Int,
        @Query("percent") percent: Int,
        @Query("device") device: String,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseProgress>>>

    /**
     * Audio progress stamp. It sends the same query set as the article stamp minus percent, and
     * the reply is the same BaseProgress. Nothing here checks that durationUse or durationDiff
     * stays within durationMax; the values go out as given.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{section_id}/audio/{audio_id}/stamp/")
    fun callLearningPathScheduleAudioSlotStamp(
        @Path("learning_path_id") learningPathId: Int,
        @Path("section_id") sectionId: Int,
        @Path("audio_id") audioId: Int,
        @Query("action") action: Int,
        @Query("duration") duration: Int,
        @Query("duration_use") durationUse: Int,
        @Query("duration_diff") durationDiff: Int,
        @Query("duration_max") durationMax: Int,
        @Query("device") device: String,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseProgress>>>

    /**
     * Video progress stamp. The query set and reply type are identical to the audio stamp; only
     * the route segment differs, video/{video_id}.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{section_id}/video/{video_id}/stamp/")
    fun callLearningPathScheduleVideoSlotStamp(
        @Path("learning_path_id") learningPathId: Int,
        @Path("section_id") sectionId: Int,
        @Path("video_id") videoId: Int,
        @Query("action") action: Int,
        @Query("duration") duration: Int,
        @Query("duration_use") durationUse: Int,
        @Query("duration_diff") durationDiff: Int,
        @Query("duration_max") durationMax: Int,
        @Query("device") device: String,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseProgress>>>

    /**
     * External video progress stamp. The placeholder is still named video_id, so videoId fills the
     * external-video segment. The dependency route below uses external_video_id instead, so each
     * method must keep its own placeholder spelling.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{section_id}/external-video/{video_id}/stamp/")
    fun callLearningPathScheduleExternalVideoSlotStamp(
        @Path("learning_path_id") learningPathId: Int,
        @Path("section_id") sectionId: Int,
        @Path("video_id") videoId: Int,
        @Query("action") action: Int,
        @Query("duration") duration: Int,
        @Query("duration_use") durationUse: Int,
        @Query("duration_diff") durationDiff: Int,
        @Query("duration_max") durationMax: Int,
        @Query("device") device: String,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseProgress>>>

    /**
     * Document progress stamp. It adds current_page after device and before the defaulted format,
     * so a page number goes out with every call alongside the duration fields.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{section_id}/document/{document_id}/stamp/")
    fun callLearningPathScheduleDocumentStamp(
        @Path("learning_path_id") learningPathId: Int,
        @Path("section_id") sectionId: Int,
        @Path("document_id") documentId: Int,
        @Query("action") action: Int,
        @Query("duration") duration: Int,
        @Query("duration_use") durationUse: Int,
        @Query("duration_diff") durationDiff: Int,
        @Query("duration_max") durationMax: Int,
        @Query("device") device: String,
        @Query("current_page") currentPage: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseProgress>>>

    @GET("learning-path/schedule/{learningpath_id}/section/{section_id}/flash-card/{flashcard_id}/stamp/")
    fun callLearningPathScheduleFlashCardStamp(
        @Path("learningpath_id") learningPathId: Int,
        @Path("section_id") sectionId: Int,
        @Path("flashcard_id") flashCardId: Int,
        @Query("action") action: Int,
        @Query("device") device: String,
        @Query("current_page") currentPage: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseProgress>>>

    /**
     * Course slot stamp driven entirely by the caller's QueryMap. No fixed keys and no format
     * default are added, so the map must hold every query the server expects. Retrofit throws
     * IllegalArgumentException for a null key or value in a QueryMap.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/{slot_id}/stamp/")
    fun callLearningPathScheduleSectionCourseSlotStamp(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @QueryMap hashMap: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>>

    @GET("learning-path/schedule/{learningpath_id}/section/{section_id}/course/{course_id}/slot/{slot_id}/stamp/")
    fun callLearningPathCourseFlashCardStamp(
        @Path("learningpath_id") learningPathId: Int,
        @Path("section_id") sectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @Query("action") action: Int,
        @Query("device") device: String,
        @Query("current_page") currentPage: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseProgress>>>

    /**
     * Fetches exam detail for a slot in a path section, decoded as Exam. All four ids are path
     * segments and no query is sent.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/exam/{exam_id}/")
    fun callLearningPathScheduleSectionExamDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int
    ): ApiObservable<Response<BaseResponse<Exam>>>

    /**
     * Starts a section exam and decodes ExamStart. The passcode variant below shares this exact
     * URL, so the two differ only in the passcode and format queries and in the reply model.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/exam/{exam_id}/start/")
    fun callLearningPathScheduleSectionExamStart(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int
    ): ApiObservable<Response<BaseResponse<ExamStart>>>

    /**
     * Same route as the start call above, with passcode and format queries added and the reply
     * decoded as PassScoreStatus. Retrofit URL-encodes query values by default, so spaces or
     * symbols in the passcode reach the server intact.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/exam/{exam_id}/start/")
    fun callPasscodeLearningPathExam(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("passcode") passcode: String,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<PassScoreStatus>>>

    /**
     * Fetches one exam section. Two different section ids appear here: learning_path_section_id
     * names the path section and section_id names the exam's own section, and swapping them still
     * builds a well-formed URL.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/")
    fun callLearningPathScheduleSectionExamSectionDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int
    ): ApiObservable<Response<BaseResponse<Section>>>

    /**
     * Submits answers for one exam section. ExamSubmitRequest is written as the body by the
     * Retrofit converter, the caller supplies the CSRF token, and the raw reply is left for the
     * caller to parse.
     */
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/submit/")
    fun callLearningPathScheduleSectionExamSectionSubmit(
        @Header("X-CSRFToken") token: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Body body: ExamSubmitRequest
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Fetches an ExamSlot addressed by {id} beneath the exam. The route carries two slot-like ids:
     * slot_id, the path section slot, and id, the exam slot, and each is bound by its own name.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/exam/{exam_id}/slot/{id}/")
    fun callLearningPathScheduleSectionExamBralaVel(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("id") id: Int
    ): ApiObservable<Response<BaseResponse<ExamSlot>>>

    /**
     * Calls the finish route for a section exam with no body, returning the raw ResponseBody. The
     * caller reads the outcome from the status code and body.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/exam/{exam_id}/finish/")
    fun callLearningPathScheduleSectionExamFinish(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Reads the exam status as a raw body. The caller parses it, which sets it apart from the
     * check call that follows, whose reply is typed.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/exam/{exam_id}/status/")
    fun callLearningPathScheduleSectionExamStatus(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Reads the exam check, decoded as Check. It uses the same four ids as the detail, start,
     * finish and status calls.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/exam/{exam_id}/check/")
    fun callLearningPathScheduleSectionExamCheck(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int
    ): ApiObservable<Response<BaseResponse<Check>>>

    /**
     * Posts a CancelContentRequest under the web/ segment, using the learningpath_id placeholder
     * spelling. The reply type is Response<Void>, so Retrofit discards any body; callers can read
     * only the status code and headers, and body() is null.
     */
    @POST("learning-path/schedule/{learningpath_id}/web/add-cancel-reason/")
    fun callLearningPathScheduleCancelContent(
        @Header("X-CSRFToken") token: String,
        @Path("learningpath_id") learningPathId: Int,
        @Body body: CancelContentRequest
    ): ApiObservable<Response<Void>>

    /**
     * Fetches an activity inside a path section slot, decoded as Activity. The information call
     * below reaches the same activity with an extra information segment.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/")
    fun callLearningPathScheduleSectionActivityDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int
    ): ApiObservable<Response<BaseResponse<Activity>>>

    /**
     * Activity information
     */

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/information/")
    fun callLearningPathScheduleSectionActivityInformation(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int
    ): ApiObservable<Response<BaseResponse<Information>>>


    /**
     * Course-level activity detail. It takes six ids, and course_section_id is separate from
     * learning_path_section_id; both must be supplied for the URL to point at the intended course
     * section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/")
    fun callLearningPathScheduleSectionCourseSectionActivityDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int
    ): ApiObservable<Response<BaseResponse<Activity>>>


    /**
     * Course section activity information and checklist
     */

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/information/")
    fun callLearningPathScheduleSectionCourseSectionActivityInformation(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int
    ): ApiObservable<Response<BaseResponse<Information>>>

    /**
     * Lists an activity's checklist through the mobile segment, decoded as BaseCheckList. The
     * detail, QR, upload and inspector calls then address single checklists by checklist_id.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/mobile/")
    fun callLearningPathScheduleSectionCourseSectionActivityChecklistList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int
    ): ApiObservable<Response<BaseResponse<BaseCheckList>>>

    /**
     * Fetches one checklist item as CheckList. The id arrives in the parameter named checkList,
     * though it is an Int id bound to the checklist_id placeholder.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/")
    fun callLearningPathScheduleSectionCourseSectionActivityChecklistDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checkList: Int
    ): ApiObservable<Response<BaseResponse<CheckList>>>

    /**
     * Fetches the QR code for one course checklist as BaseQrCode. It uses the same seven ids as
     * the checklist detail call.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/qrcode/")
    fun callLearningPathScheduleSectionCourseSectionActivityChecklistQrCode(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checkList: Int
    ): ApiObservable<Response<BaseResponse<BaseQrCode>>>

    @FormUrlEncoded
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/")
    fun callLearningPathScheduleSectionCourseSectionActivityChecklistUpload(
        @Header("X-CSRFToken") token: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checkList: Int,
        @Field("name") fileName: String
    ): ApiObservable<Response<BaseResponse<BaseAttachment>>>

    /**
     * Deletes one upload from a course checklist. It needs the CSRF token and all eight ids; the
     * reply is raw.
     */
    @DELETE("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/")
    fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDelete(
        @Header("X-CSRFToken") token: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checkList: Int,
        @Path("upload_id") uploadId: Int
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Deletes all uploads through the literal clear_all segment. Here clear_all is fixed text
     * sharing the upload/ prefix with the {upload_id} route, not an id value.
     */
    @DELETE("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/")
    fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadClearAll(
        @Header("X-CSRFToken") token: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checkList: Int
    ): ApiObservable<Response<ResponseBody>>

    @FormUrlEncoded
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/submit/")
    fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadSubmit(
        @Header("X-CSRFToken") token: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checkList: Int,
        @Field("note") note: String
    ): ApiObservable<Response<ResponseBody>>

    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    @Multipart
    fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDetailResumable(
        @Header("X-CSRFToken") token: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checkList: Int,
        @Path("upload_id") uploadId: Int,
        @Part file: MultipartBody.Part,
        @PartMap partMap: HashMap<String, RequestBody>
    ): ApiObservable<Response<ResponseBody>>

    /**
     * GET on the same resumable route that the multipart POST above writes to. It takes no query
     * or body, and the raw reply is left to the caller to interpret.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDetailResumableCheck(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checkList: Int,
        @Path("upload_id") uploadId: Int
    ): ApiObservable<Response<ResponseBody>>


    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/")
    fun callLearningPathScheduleSectionCourseSectionActivityChecklistDownloadUploadDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checkList: Int,
        @Path("upload_id") uploadId: Int
    ): ApiObservable<Response<ResponseBody>>


    /**
     * Reads the checklist inspector data as BaseResponseList, the same wrapper the schedule list
     * call returns.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/inspector/")
    fun callLearningPathScheduleSectionCourseSectionActivityChecklistInspector(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checkList: Int
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Activity checklist
     */

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/mobile/")
    fun callLearningPathScheduleSectionActivityChecklistList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int
    ): ApiObservable<Response<BaseResponse<BaseCheckList>>>

    /**
     * Path-section activity checklist detail, decoded as CheckList. It is the course-free
     * counterpart of the course section checklist detail above.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/")
    fun callLearningPathScheduleSectionActivityChecklistDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checkList: Int
    ): ApiObservable<Response<BaseResponse<CheckList>>>

    /**
     * QR code for a path-section activity checklist, decoded as BaseQrCode. It takes five ids
     * instead of the course variant's seven.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/qrcode/")
    fun callLearningPathScheduleSectionActivityChecklistQrCode(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checkList: Int
    ): ApiObservable<Response<BaseResponse<BaseQrCode>>>

    @FormUrlEncoded
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/")
    fun callLearningPathScheduleSectionActivityChecklistUpload(
        @Header("X-CSRFToken") token: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("slot_id") slotId: Int,
        @Path("checklist_id") checkList: Int,
        @Field("name") fileName: String
    ): ApiObservable<Response<BaseResponse<BaseAttachment>>>

    /**
     * Deletes one upload from a path-section checklist, using the CSRF token and six ids.
     */
    @DELETE("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/")
    fun callLearningPathScheduleSectionActivityChecklistUploadDelete(
        @Header("X-CSRFToken") token: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checkList: Int,
        @Path("upload_id") uploadId: Int
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Clears all uploads of a path-section checklist through the literal clear_all segment, with
     * no upload id.
     */
    @DELETE("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/")
    fun callLearningPathScheduleSectionActivityChecklistUploadClearAll(
        @Header("X-CSRFToken") token: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checkList: Int
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Submits the path-section checklist uploads with a form-encoded note field. As in the course
     * variant, an empty string is still sent.
     */
    @FormUrlEncoded
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/submit/")
    fun callLearningPathScheduleSectionActivityChecklistUploadSubmit(
        @Header("X-CSRFToken") token: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checkList: Int,
        @Field("note") note: String
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Multipart resumable upload for a path-section checklist. It has the same file part and
     * PartMap contract as the course variant, with the two course ids dropped from the route.
     */
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    @Multipart
    fun callLearningPathScheduleSectionActivityChecklistUploadDetailResumable(
        @Header("X-CSRFToken") token: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checkList: Int,
        @Path("upload_id") uploadId: Int,
        @Part file: MultipartBody.Part,
        @PartMap partMap: HashMap<String, RequestBody>
    ): ApiObservable<Response<ResponseBody>>


    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/")
    fun callLearningPathScheduleSectionActivityChecklistDownloadUploadDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checkList: Int,
        @Path("upload_id") uploadId: Int
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Reads the resumable route for a path-section upload with a GET. It mirrors the multipart
     * POST route above and returns the body raw.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callLearningPathScheduleSectionActivityChecklistUploadDetailResumableCheck(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checkList: Int,
        @Path("upload_id") uploadId: Int
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Reads the inspector data for a path-section checklist as BaseResponseList.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/inspector/")
    fun callLearningPathScheduleSectionActivityChecklistInspector(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checkList: Int
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Lists the dependencies of a section activity as an ArrayList<Dependency>, the element type
     * shared by every dependency call in this interface.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/dependency/")
    fun callLearningPathScheduleSectionActivityDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int
    ): ApiObservable<Response<BaseResponse<ArrayList<Dependency>>>>

    /*
        Classes
     */

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/slot/")
    fun callLearningPathScheduleSectionClassesSlotList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<SlotList>>>

    /**
     * Fetches an event slot as Content with format=json. A later method hits this identical URL
     * but decodes ObviLin, so the method chosen decides which model the reply must fit.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/slot/{slot_id}/")
    fun callLearningPathScheduleSectionClassesBralaVel(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Content>>>

    /**
     * Fetches exam detail inside an event slot. Unlike the path-section exam calls, every event
     * exam GET here also appends format=json by default.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/slot/{slot_id}/exam/{exam_id}/")
    fun callLearningPathScheduleSectionClassesExamDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Exam>>>

    /**
     * Event exam section detail, decoded as Section. Both learning_path_section_id and section_id
     * must be given, as in the path-section version.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/")
    fun callLearningPathScheduleSectionClassesExamSectionDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Section>>>

    /**
     * Submits an event exam section. This POST has no format query even though the sibling GETs
     * default one; the ExamSubmitRequest goes out as the converted body.
     */
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/submit/")
    fun callLearningPathScheduleSectionClassesExamSectionSubmit(
        @Header("X-CSRFToken") token: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Body body: ExamSubmitRequest
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Finishes an event exam. The reply is a raw body, and format=json is appended unless the
     * caller overrides it.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/slot/{slot_id}/exam/{exam_id}/finish/")
    fun callLearningPathScheduleSectionClassesExamFinish(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Starts an event exam as ExamStart. The passcode variant further down shares this URL but
     * decodes PassScoreStatus.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/slot/{slot_id}/exam/{exam_id}/start/")
    fun callLearningPathScheduleSectionClassesExamStart(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ExamStart>>>

    /**
     * Reads the event exam status as a raw body, with the default format query.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/slot/{slot_id}/exam/{exam_id}/status/")
    fun callLearningPathScheduleSectionClassesExamStatus(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Reads the event exam check as Check, mirroring the path-section check but with event_id in
     * the route.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/slot/{slot_id}/exam/{exam_id}/check/")
    fun callLearningPathScheduleSectionClassesExamCheck(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Check>>>

    /**
     * Same URL as the event exam start above, with a URL-encoded passcode query appended before
     * format. Retrofit keeps declaration order, giving for example ?passcode=abc&format=json.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/slot/{slot_id}/exam/{exam_id}/start/")
    fun callLearningPathClassExam(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("passcode") passcode: String,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<PassScoreStatus>>>

    /**
     * Same URL as callLearningPathScheduleSectionCourseSectionExamStart, plus passcode and format
     * queries, decoded as PassScoreStatus instead of ExamStart.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/start/")
    fun callLearningPathCourseSectionExam(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("passcode") passcode: String,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<PassScoreStatus>>>

    /*
        Dependency
     */
    @GET("learning-path/schedule/{learning_path_id}/dependency/")
    fun callLearningPathScheduleDependency(
        @Path("learning_path_id") learningPathId: Int
    ): ApiObservable<Response<BaseResponse<ArrayList<Dependency>>>>

    @GET("external-training/{externalTrainingId}/dependency/")
    fun callExternalTrainingDependency(
        @Path("externalTrainingId") externalTrainingId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * Lists article dependencies in a path section. The ids match the article stamp route, minus
     * the query data.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/article/{article_id}/dependency/")
    fun callLearningPathScheduleSectionArticleDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("article_id") articleId: Int
    ): ApiObservable<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * Lists video dependencies. The route uses video_id, the same placeholder as the video stamp.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/video/{video_id}/dependency/")
    fun callLearningPathScheduleSectionVideoDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("video_id") videoId: Int
    ): ApiObservable<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * Lists external video dependencies. The placeholder here is external_video_id, while the
     * external video stamp uses video_id, so the two methods are not interchangeable templates.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/external-video/{external_video_id}/dependency/")
    fun callLearningPathScheduleSectionExternalVideoDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("external_video_id") externalVideoId: Int
    ): ApiObservable<Response<BaseResponse<ArrayList<Dependency>>>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/flash-card/{flash_card_id}/dependency/")
    fun callLearningPathScheduleSectionFlashCardDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("flash_card_id") flashCardId: Int
    ): ApiObservable<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * Lists document dependencies in a path section as ArrayList<Dependency>.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/document/{document_id}/dependency/")
    fun callLearningPathScheduleSectionDocumentDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("document_id") documentId: Int
    ): ApiObservable<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * Lists dependencies of an event directly under a path section. The event-program variant
     * below adds event_program_id.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/dependency/")
    fun callLearningPathScheduleSectionEventDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int
    ): ApiObservable<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * Lists audio dependencies in a path section, keyed by audio_id.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/audio/{audio_id}/dependency/")
    fun callLearningPathScheduleSectionAudioDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("audio_id") audioId: Int
    ): ApiObservable<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * Lists survey dependencies. Unlike the content-type routes, it needs a slot id before the
     * survey id.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/survey/{survey_id}/dependency/")
    fun callLearningPathScheduleSectionSurveyDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int
    ): ApiObservable<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * Lists exam dependencies reached through a slot, following the same slot-then-item pattern as
     * the survey route.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/exam/{exam_id}/dependency/")
    fun callLearningPathScheduleSectionExamDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int
    ): ApiObservable<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * Lists dependencies of a course inside a path section. The course sync progress call further
     * down uses the same three ids.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/dependency/")
    fun callLearningPathScheduleSectionCourseDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int
    ): ApiObservable<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * Lists dependencies of an event inside an event program. All four ids are path segments.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/event/{event_id}/dependency/")
    fun callLearningPathScheduleSectionEventProgramEventDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_program_id") eventProgramId: Int,
        @Path("event_id") eventId: Int
    ): ApiObservable<Response<BaseResponse<ArrayList<Dependency>>>>

    /*
        Ecert
     */

    @GET("learning-path/schedule/{learning_path_id}/certificate/")
    fun callLearningPathScheduleEcertification(
        @Path("learning_path_id") learningPathId: Int,
    ): ApiObservable<Response<BaseResponse<Obsaren>>>

    /**
     * Fetches a certificate image as a raw body. Retrofit percent-encodes path values, so a slash
     * in imageName becomes %2F instead of adding a segment; the template has no trailing slash, so
     * the name ends the URL.
     */
    @GET("learning-path/schedule/{learning_path_id}/certificate/image/{image_name}")
    fun callLearningPathScheduleObsarenImage(
        @Path("learning_path_id") learningPathId: Int,
        @Path("image_name") imageName: String
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Dependency Sync Progress
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/sync-progress/")
    fun callLearningPathScheduleSectionCourseSyncProgress(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int
    ): ApiObservable<Response<BaseResponse<SyncProgress>>>

    /**
     * Lists the forms of a learning path as FormList. The trailing comma after the single
     * parameter is legal Kotlin and changes nothing.
     */
    @GET("learning-path/schedule/{learning_path_id}/form/")
    fun callLearningPathScheduleFormList(
        @Path("learning_path_id") learningPathId: Int,
    ): ApiObservable<Response<BaseResponse<FormList>>>

    /**
     * Declares formId before learningPathId. Both bind by placeholder name, but positional callers
     * must pass the form id first.
     */
    @GET("learning-path/schedule/{learning_path_id}/form/{form_id}/status/")
    fun callLearningPathScheduleFormStatus(
        @Path("form_id") formId: Int,
        @Path("learning_path_id") learningPathId: Int,
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Submits a form. The HashMap becomes the converted request body, and the formId-first
     * parameter order matches the status call above.
     */
    @POST("learning-path/schedule/{learning_path_id}/form/{form_id}/submit/")
    fun callLearningPathScheduleFormSubmit(
        @Header("X-CSRFToken") token: String,
        @Path("form_id") formId: Int,
        @Path("learning_path_id") learningPathId: Int,
        @Body requestData: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Get Reserved Event
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/reserve/")
    fun callLearningPathScheduleSectionClassesReserveList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("event_id") eventId: Int,
        @Query("format") format: String = "json",
    ): ApiObservable<Response<BaseResponse<Curriculum>>>

    /**
     * Add To Reserved Event
     */
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/reserve/")
    fun callLearningPathScheduleSectionClassesReserve(
        @Header("X-CSRFToken") token: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("event_id") eventId: Int,
        @Body body: EnrollSessionRequest
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Lists the event curriculum. It decodes to Curriculum, the same model the reserve list call
     * returns, and defaults format=json.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/curriculum/")
    fun callLearningPathScheduleSectionClassesCurriculumList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("event_id") eventId: Int,
        @Query("format") format: String = "json",
    ): ApiObservable<Response<BaseResponse<Curriculum>>>

    /**
     * Get Check-in List
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/check-in-path-new/")
    fun callLearningPathScheduleSectionClassesCheckInProgress(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("event_id") eventId: Int,
        @Query("format") format: String = "json",
    ): ApiObservable<Response<BaseResponse<CheckInPath>>>

    /**
     * Get Check-in Detail
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/check-in/android/{check_in_code}/")
    fun callLearningPathScheduleSectionClassesCheckIn(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("check_in_code") checkInCode: String,
        @Query("format") format: String = "json",
    ): ApiObservable<Response<BaseResponse<CheckInPath.Progress.Detail>>>

    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/session/{session_id}/live/{id}/join-live/")
    fun callLearningPathScheduleSectionClassesSessionJoinLive(
        @Header("X-CSRFToken") token: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("session_id") sessionId: Int,
        @Path("id") id: Int
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Classes survey
     */

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/v3/")
    fun callLearningPathScheduleSectionClassesSurveyList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("event_id") eventId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<SurveyList>>>

    /**
     * Fetches a survey in an event slot, with format=json appended by default.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/slot/{slot_id}/survey/{survey_id}/")
    fun callLearningPathScheduleSectionClassesSlotSurveyDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Survey>>>

    /**
     * Returns the sections of an event slot survey as a read-only List<SurveySection>.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/slot/{slot_id}/survey/{survey_id}/section/")
    fun callLearningPathScheduleSectionClassesSlotSurveySection(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<List<SurveySection>>>>

    /**
     * Submits event slot survey answers as a converted HashMap body. Unlike the sibling GETs, it
     * appends no format query.
     */
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/slot/{slot_id}/survey/{survey_id}/submit/")
    fun callLearningPathScheduleSectionClassesSlotSurveySubmit(
        @Header("X-CSRFToken") token: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Body requestData: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Reads the event slot survey status as a raw body, with the default format query.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/slot/{slot_id}/survey/{survey_id}/status/")
    fun callLearningPathScheduleSectionClassesSlotSurveyStatus(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    /**
     * This uses the same URL and format query as callLearningPathScheduleSectionClassesBralaVel,
     * but the reply is decoded as ObviLin instead of Content. Pick the method by the
     * model the caller needs.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/slot/{slot_id}/")
    fun callLearningPathScheduleSectionClassesBralaVelObviLin(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ObviLin>>>

    /**
     * Fetches the event QR code as BaseQrCode. The session and schedule QR calls below return the
     * same model, each keyed by one more id.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/qrcode/")
    fun callLearningPathScheduleSectionClassesQrcode(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("event_id") eventId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseQrCode>>>

    /**
     * Fetches a session QR code under an event. session_id follows the literal qrcode/session/
     * segments.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/qrcode/session/{session_id}/")
    fun callLearningPathScheduleSectionClassesQrcodeSession(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("session_id") sessionId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseQrCode>>>

    /**
     * Fetches a schedule QR code under an event. schedule_id follows the literal qrcode/schedule/
     * segments.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/qrcode/schedule/{schedule_id}/")
    fun callLearningPathScheduleSectionClassesQrcodeSchedule(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("schedule_id") scheduleId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseQrCode>>>

    /**
     * Schedule Conflict Validation
     */
    @GET("learning-path/schedule/{learning_path_id}/enroll-schedule-conflict/")
    fun callLearningPathScheduleConflictValidation(
        @Path("learning_path_id") learningPathId: Int,
        @Query("format") format: String = "json",
    ): ApiObservable<Response<BaseResponse<ContentConflictResponse>>>

    /**
     * Schedule Conflict Validation log
     */
    @POST("learning-path/schedule/{learning_path_id}/enroll-schedule-conflict/log/")
    fun callLearningPathScheduleConflictValidationLog(
        @Header("X-CSRFToken") token: String,
        @Path("learning_path_id") learningPathId: Int,
        @Body body: ContentConflictLogRequest
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Schedule Conflict Validation
     * Section Level
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/enroll-schedule-conflict/")
    fun callClassesSLPScheduleConflictValidation(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @QueryMap hashMap: HashMap<String, Any> = hashMapOf(),
        @Query("format") format: String = "json",
    ): ApiObservable<Response<BaseResponse<ContentConflictResponse>>>

    /**
     * Schedule Conflict Validation log
     * Section Level
     */
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/enroll-schedule-conflict/log/")
    fun callClassesSLPScheduleConflictValidationLog(
        @Header("X-CSRFToken") token: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Body body: ContentConflictLogRequest
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Lists session surveys through the v2 route as SurveyList. The event-level list above uses v3
     * instead.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/session/{session_id}/survey/v2/")
    fun callLearningPathScheduleSectionClassesSessionSurvey(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("session_id") sessionId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<SurveyList>>>

    /**
     * Live session stamp. It sends the same duration query set as the audio and video stamps, but
     * returns a raw ResponseBody instead of BaseProgress, so the caller parses any progress
     * itself.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/session/{session_id}/live/{live_id}/stamp/")
    fun callLearningPathScheduleSectionClassesSessionLiveSlotStamp(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("session_id") sessionId: Int,
        @Path("live_id") liveId: Int,
        @Query("action") action: Int,
        @Query("duration") duration: Int,
        @Query("duration_use") durationUse: Int,
        @Query("duration_diff") durationDiff: Int,
        @Query("duration_max") durationMax: Int,
        @Query("device") device: String,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Fetches live session detail as Live. It shares every id with the live stamp call except the
     * stamp segment and its queries.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/session/{session_id}/live/{live_id}/")
    fun callLearningPathScheduleSectionClassesSessionLiveDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("session_id") sessionId: Int,
        @Path("live_id") liveId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Live>>>

    /**
     * Fetches session detail as Session. The live, survey and QR calls all hang under this route's
     * ids.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/session/{session_id}/")
    fun callLearningPathScheduleSectionClassesSessionDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("session_id") sessionId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Session>>>


    /**
     * content_id is the article id, and the reply is a ObviLin.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/article/{content_id}")
    fun callLearningPathScheduleSectionArticleDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("content_id") contentId: Int,
    ): ApiObservable<Response<BaseResponse<ObviLin>>>

    /**
     * This is the article detail reached through an event slot, also decoded as ObviLin.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/slot/{slot_id}/article/{article_id}")
    fun callLearningPathScheduleClassSectionArticleDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("article_id") articleId: Int,
    ): ApiObservable<Response<BaseResponse<ObviLin>>>

    /**
     * Course section article detail, decoded as ObviLin like the other article detail routes. Like
     * them, it has no trailing slash after content_id.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/article/{content_id}")
    fun callLearningPathScheduleCourseSectionArticleDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("content_id") contentId: Int,
    ): ApiObservable<Response<BaseResponse<ObviLin>>>


    /**
     * This is the external video detail, decoded as ObviLin.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/external-video/{content_id}")
    fun callLearningPathScheduleSectionExternalVideoDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("content_id") contentId: Int,
    ): ApiObservable<Response<BaseResponse<ObviLin>>>


    /**
     * This is the document detail, decoded as ObviLin.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/document/{content_id}")
    fun callLearningPathScheduleSectionDocumentDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("content_id") contentId: Int,
    ): ApiObservable<Response<BaseResponse<ObviLin>>>

    /**
     * This is the flash card detail, decoded as ObviLin.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/flash-card/{content_id}")
    fun callLearningPathScheduleSectionFlashCardDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("content_id") contentId: Int,
    ): ApiObservable<Response<BaseResponse<ObviLin>>>

    /**
     * This is the video detail, decoded as ObviLin.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/video/{content_id}")
    fun callLearningPathScheduleSectionVideoDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("content_id") contentId: Int,
    ): ApiObservable<Response<BaseResponse<ObviLin>>>

    /**
     * This is the audio detail, decoded as ObviLin.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/audio/{content_id}")
    fun callLearningPathScheduleSectionAudioDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("content_id") contentId: Int,
    ): ApiObservable<Response<BaseResponse<ObviLin>>>

    //sflp

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/")
    fun callLearningPathScheduleSectionCourseDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("course_id") courseId: Int,
    ): ApiObservable<Response<BaseResponse<Course>>>

    /**
     * This is the course certificate within a section, decoded as Obsaren.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/certificate/")
    fun callLearningPathScheduleSectionCourseObsaren(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("course_id") courseId: Int,
    ): ApiObservable<Response<BaseResponse<Obsaren>>>

    /**
     * Lists a course's sections as ArrayList<Material>, the same reply type as the path section
     * list.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/")
    fun callLearningPathScheduleSectionCourseSectionList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("course_id") courseId: Int,
    ): ApiObservable<Response<BaseResponse<ArrayList<Material>>>>

    /**
     * Lists a course's slots, also decoded as ArrayList<Material>. Callers tell the two apart by
     * the method called, not by the model.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/")
    fun callLearningPathScheduleSectionCourseSlotList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("course_id") courseId: Int,
    ): ApiObservable<Response<BaseResponse<ArrayList<Material>>>>

    /**
     * Fetches a course slot as Content. Unlike the event slot version, it sends no format query.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/{slot_id}/")
    fun callLearningPathScheduleSectionCourseBralaVel(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
    ): ApiObservable<Response<BaseResponse<Content>>>

    /**
     * Lists course surveys through the v2 route. The detail and status calls below then need a
     * slot id as well.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/v2/")
    fun callLearningPathScheduleSectionCourseSurveyList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("course_id") courseId: Int,
    ): ApiObservable<Response<BaseResponse<SurveyList>>>

    /**
     * Fetches a course slot survey as Survey. Five path ids are needed, with no query.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/{slot_id}/survey/{survey_id}/")
    fun callLearningPathScheduleSectionCourseSurveyDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
    ): ApiObservable<Response<BaseResponse<Survey>>>

    /**
     * Returns the sections of a course slot survey as a read-only List<SurveySection>.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/{slot_id}/survey/{survey_id}/section/")
    fun callLearningPathScheduleSectionCourseSurveySection(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
    ): ApiObservable<Response<BaseResponse<List<SurveySection>>>>

    /**
     * Submits course slot survey answers. The HashMap is written as the converted body, and the
     * caller supplies the CSRF token.
     */
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/{slot_id}/survey/{survey_id}/submit/")
    fun callLearningPathScheduleSectionCourseSurveySubmit(
        @Header("X-CSRFToken") token: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Body requestData: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Reads the course slot survey status as a raw body for the caller to parse.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/{slot_id}/survey/{survey_id}/status/")
    fun callLearningPathScheduleSectionCourseSurveyStatus(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Course section survey detail. It adds course_section_id between course_id and slot_id,
     * compared with the course slot variant.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/survey/{survey_id}/")
    fun callLearningPathScheduleSectionCourseSectionSurveyDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
    ): ApiObservable<Response<BaseResponse<Survey>>>

    /**
     * Returns the sections of a course section survey as a read-only List<SurveySection>.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/survey/{survey_id}/section/")
    fun callLearningPathScheduleSectionCourseSectionSurveySection(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
    ): ApiObservable<Response<BaseResponse<List<SurveySection>>>>

    /**
     * Submits course section survey answers. It needs six path ids plus the token and the map
     * body.
     */
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/survey/{survey_id}/submit/")
    fun callLearningPathScheduleSectionCourseSectionSurveySubmit(
        @Header("X-CSRFToken") token: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Body requestData: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Reads the course section survey status as a raw body.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/survey/{survey_id}/status/")
    fun callLearningPathScheduleSectionCourseSectionSurveyStatus(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Reads the course section exam check as Check, using the same six ids as the detail, start,
     * finish and status calls that follow.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/check/")
    fun callLearningPathScheduleSectionCourseSectionExamCheck(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int
    ): ApiObservable<Response<BaseResponse<Check>>>

    /**
     * Fetches course section exam detail as Exam, with no format query.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/")
    fun callLearningPathScheduleSectionCourseSectionExamDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int
    ): ApiObservable<Response<BaseResponse<Exam>>>

    /**
     * Starts a course section exam as ExamStart. callLearningPathCourseSectionExam shares this
     * URL, adds a passcode, and decodes PassScoreStatus.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/start/")
    fun callLearningPathScheduleSectionCourseSectionExamStart(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int
    ): ApiObservable<Response<BaseResponse<ExamStart>>>


    /**
     * Fetches an ExamSlot by {id} beneath a course section exam. slot_id and id are separate
     * placeholders, each filled by its own argument.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/slot/{id}/")
    fun callLearningPathScheduleSectionCourseSectionExamBralaVel(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("id") id: Int
    ): ApiObservable<Response<BaseResponse<ExamSlot>>>

    /**
     * Finishes a course section exam and returns a raw body.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/finish/")
    fun callLearningPathScheduleSectionCourseSectionExamFinish(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Exam section detail with three section-like ids: learning_path_section_id, course_section_id
     * and section_id. Swapping any two still produces a well-formed URL.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/")
    fun callLearningPathScheduleSectionCourseSectionExamSectionDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int
    ): ApiObservable<Response<BaseResponse<Section>>>

    /**
     * Fetches an answer under an exam section. It decodes to Section, the same model as the
     * section detail, with answer_id appended.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}/")
    fun callLearningPathScheduleSectionCourseSectionExamSectionAnswerDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Path("answer_id") answerId: Int
    ): ApiObservable<Response<BaseResponse<Section>>>

    /**
     * Same route as callLearningPathScheduleSectionCourseSectionExamSectionDetail; slotId
     * fills the slot segment.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/")
    fun callLearningPathScheduleSectionCourseExamSectionDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int
    ): ApiObservable<Response<BaseResponse<Section>>>

    /**
     * Same route as callLearningPathScheduleSectionCourseSectionExamSectionSubmit.
     */
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/submit/")
    fun callLearningPathScheduleSectionCourseExamSectionSubmit(
        @Header("X-CSRFToken") token: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Body body: ExamSubmitRequest
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Reads the course section exam status as a raw body.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/status/")
    fun callLearningPathScheduleSectionCourseSectionExamStatus(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Submits a course section exam section, writing ExamSubmitRequest as the converted body under
     * the CSRF token.
     */
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/submit/")
    fun callLearningPathScheduleSectionCourseSectionExamSectionSubmit(
        @Header("X-CSRFToken") token: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Body body: ExamSubmitRequest
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Fetches an event program as Classes. The event detail calls below return the same model.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/")
    fun callLearningPathScheduleClassesProgramDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_program_id") eventProgramId: Int,
    ): ApiObservable<Response<BaseResponse<Classes>>>

    /**
     * Fetches an event inside an event program, also decoded as Classes.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/event/{event_id}/")
    fun callLearningPathScheduleSectionEventProgramEventDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_program_id") eventProgramId: Int,
        @Path("event_id") eventId: Int,
    ): ApiObservable<Response<BaseResponse<Classes>>>


    /**
     * Sends a GET to an event program's enroll route. The typed payload is Unit, so only what
     * BaseResponse itself carries is of any use to the caller.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/event/{event_id}/enroll/")
    fun callLearningPathScheduleSectionEventProgramEventEnroll(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_program_id") eventProgramId: Int,
        @Path("event_id") eventId: Int,
    ): ApiObservable<Response<BaseResponse<Unit>>>

    /**
     * Sends a GET to an event's enroll route, decoded as Transaction like the learning path enroll
     * call.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/enroll/")
    fun callLearningPathScheduleSectionEventEnroll(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
    ): ApiObservable<Response<BaseResponse<Transaction>>>

    /**
     * Fetches an event directly under a path section as Classes, without the event program
     * segment.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/")
    fun callLearningPathScheduleSectionEventDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
    ): ApiObservable<Response<BaseResponse<Classes>>>

    /**
     * Fetches an answer under a path-section exam section, decoded as Section, as in the course
     * section variant.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}/")
    fun callLearningPathScheduleSectionExamSectionAnswerDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Path("answer_id") answerId: Int
    ): ApiObservable<Response<BaseResponse<Section>>>

    /**
     * The event certificate decodes as Obsaren.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/certificate/")
    fun callLearningPathScheduleSectionEventObsaren(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
    ): ApiObservable<Response<BaseResponse<Obsaren>>>

    /*
        Event survey
     */

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/v2/")
    fun callLearningPathScheduleSectionEventSurveyList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
    ): ApiObservable<Response<BaseResponse<SurveyList>>>

    /**
     * Fetches an event survey with no slot segment in the route. The status and submit calls below
     * carry the slot id as a query instead.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/")
    fun callLearningPathScheduleSectionEventSurveyDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("survey_id") surveyId: Int,
    ): ApiObservable<Response<BaseResponse<Survey>>>

    /**
     * Returns event survey sections as a read-only List<SurveySection>, with no slot id involved.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/section/")
    fun callLearningPathScheduleSectionEventSurveySectionList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("survey_id") surveyId: Int,
    ): ApiObservable<Response<BaseResponse<List<SurveySection>>>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/status/")
    fun callLearningPathScheduleSectionEventSurveyStatus(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Query("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Posts event survey answers with slot_id appended as a query string, so the slot goes in the
     * URL while the HashMap goes in the converted body.
     */
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/submit/")
    fun callLearningPathScheduleSectionEventSurveySubmit(
        @Header("X-CSRFToken") token: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Query("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Body requestData: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>>

    /*
        Section survey
     */

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/survey/{survey_id}/")
    fun callLearningPathScheduleSectionSurveyDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
    ): ApiObservable<Response<BaseResponse<Survey>>>

    /**
     * Returns the sections of a path-section slot survey as a read-only List<SurveySection>.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/survey/{survey_id}/section/")
    fun callLearningPathScheduleSectionSurveySectionList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
    ): ApiObservable<Response<BaseResponse<List<SurveySection>>>>

    /**
     * Reads the path-section slot survey status as a raw body for the caller to parse.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/survey/{survey_id}/status/")
    fun callLearningPathScheduleSectionSurveyStatus(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Submits path-section slot survey answers. The HashMap is the converted body and the token
     * header is required.
     */
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/survey/{survey_id}/submit/")
    fun callLearningPathScheduleSectionSurveySubmit(
        @Header("X-CSRFToken") token: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Body requestData: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>>

}
