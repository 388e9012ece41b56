/*
 * Declares the Retrofit HTTP endpoints for events, event programs and the sessions, slots, exams,
 * surveys, live chat and check-in nested under an event, plus two external-training survey calls.
 * Each method only describes a request: Retrofit fills each {name} segment from the @Path argument
 * with that name, appends @Query and @QueryMap values in parameter order, and wraps the result in
 * ApiObservable. Most GETs add format=json through a Kotlin default argument, so Kotlin callers
 * can leave it out. Every POST and DELETE takes an X-CSRFToken header value from the caller. Typed
 * results arrive inside BaseResponse, while ResponseBody or Void results leave reading or ignoring
 * the body to the caller.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.CancelContentRequest
import com.talsazo.hrd.data.model.request.EnrollSessionRequest
import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.request.LiveMessengerRequest
import com.talsazo.hrd.data.model.request.LiveReactionRequest
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.classes.CheckIn
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.PassScoreStatus
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.SlotList
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictLogRequest
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
import com.talsazo.hrd.data.model.response.success.transaction.Transaction

import java.util.ArrayList
import java.util.HashMap

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

import reactive.ApiObservable

/**
 * Retrofit can build these methods only if a call adapter that produces ApiObservable is
 * registered on the Retrofit instance; without one, loading a method fails with an exception.
 */
interface EventService {

    /**
     * On the wire the query order follows parameter order: page, then each map entry, then format.
     * Retrofit rejects a null key or value in the map and sends each value via toString(), so a
     * map entry named page or format is sent next to the fixed one and does not replace it.
     */
    @GET("event/")
    fun callClassesList(
        @Query("page") page: Int,
        @QueryMap hashMap: HashMap<String, Any>,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Decodes one program into the same Classes model that callClassesDetail uses for a single
     * event, so a field change in Classes affects both calls.
     */
    @GET("event-program/{event_program_id}/")
    fun callClassesProgramDetail(
        @Path("event_program_id") eventProgramId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Classes>>>

    /**
     * Paged like callClassesList, with the same parameter order and QueryMap rules; the items come
     * back untyped inside BaseResponseList.
     */
    @GET("event-program/")
    fun callClassesProgramList(
        @Query("page") page: Int,
        @QueryMap hashMap: HashMap<String, Any>,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    @GET("event/{event_id}/")
    fun callClassesDetail(
        @Path("event_id") eventId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Classes>>>

    /**
     * callClassesReserveList also decodes into Curriculum, but from the reserve path.
     */
    @GET("event/{event_id}/curriculum/")
    fun callClassesCurriculumList(
        @Path("event_id") eventId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Curriculum>>>

    /**
     * Returns the events under one program in the generic list wrapper, with no page parameter.
     */
    @GET("event-program/{event_program_id}/event/")
    fun callClassProgramClassChildList(
        @Path("event_program_id") eventProgramId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Four calls yield a BaseQrCode: this one for the whole event, callClassesQrcodeSchedule,
     * callClassesQrcodeSession and callClassesSessionQrcode. They differ only in which ids are put
     * into the path.
     */
    @GET("event/{event_id}/qrcode/")
    fun callClassesQrcode(
        @Path("event_id") eventId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseQrCode>>>

    @GET("event/{event_id}/qrcode/schedule/{schedule_id}")
    fun callClassesQrcodeSchedule(
        @Path("event_id") eventId: Int,
        @Path("schedule_id") scheduleId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseQrCode>>>

    @GET("event/{event_id}/qrcode/session/{session_id}")
    fun callClassesQrcodeSession(
        @Path("event_id") eventId: Int,
        @Path("session_id") sessionId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseQrCode>>>

    @GET("event/{event_id}/schedule/")
    fun callClassesScheduleList(
        @Path("event_id") eventId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ScheduleList>>>

    /**
     * Unlike the paged lists, the sessions come back as a bare ArrayList<Session> inside
     * BaseResponse.
     */
    @GET("event/{event_id}/session/")
    fun callClassesSessionList(
        @Path("event_id") eventId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ArrayList<Session>>>>

    @GET("event/{event_id}/session/{session_id}/")
    fun callClassesSessionDetail(
        @Path("event_id") eventId: Int,
        @Path("session_id") sessionId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Session>>>

    @GET("event/{event_id}/session/{session_id}/qrcode/")
    fun callClassesSessionQrcode(
        @Path("event_id") eventId: Int,
        @Path("session_id") sessionId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseQrCode>>>

    /**
     * Lists an event's slots; a slot id from this result is what the slot, exam, article and
     * slot-survey calls below put into {slot_id}.
     */
    @GET("event/{event_id}/slot/")
    fun callClassesSlotList(
        @Path("event_id") eventId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<SlotList>>>

    /**
     * callClassArticleDetail also decodes into ObviLin, but from the article path under the slot
     * rather than from the slot path itself.
     */
    @GET("event/{event_id}/slot/{slot_id}/")
    fun callClassesBralaVel(
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Content>>>

    /**
     * This is the same URL as callClassesBralaVel, but the body is parsed into ObviLin
     * instead of Content. Keep the two paths identical, or the two views will read different
     * resources.
     */
    @GET("event/{event_id}/slot/{slot_id}/")
    fun callClassesBralaVelObviLin(
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ObviLin>>>

    /**
     * The result type is written out in full because the imported Live refers to the live package,
     * which callClassesSessionLiveDetail uses.
     */
    @GET("event/{event_id}/session/{session_id}/status/")
    fun callClassesSessionStatus(
        @Path("event_id") eventId: Int,
        @Path("session_id") sessionId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<com.talsazo.hrd.data.model.response.success.classes.Live>>>

    @GET("event/{event_id}/session/{session_id}/live/{live_id}/")
    fun callClassesSessionLiveDetail(
        @Path("event_id") eventId: Int,
        @Path("session_id") sessionId: Int,
        @Path("live_id") liveId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Live>>>

    /**
     * All seven query values are required and non-null, so each call sends every one of them. Ints
     * go out as decimal text, so zero is sent as 0 rather than left out. For example, action 1,
     * duration 120, duration_use 60, duration_diff 60, duration_max 300 and device "android"
     * produce
     * ?action=1&duration=120&duration_use=60&duration_diff=60&duration_max=300&device=android&format=json.
     * The body is returned raw, for the caller to read and close.
     */
    @GET("event/{event_id}/session/{session_id}/live/{live_id}/stamp/")
    fun callClassesSessionLiveSlotStamp(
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

    @GET("event/{event_id}/slot/{slot_id}/exam/{exam_id}/")
    fun callClassesExamDetail(
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Exam>>>

    /**
     * Decodes into the same Section type as callClassesExamSectionDetail, even though this path
     * goes one level deeper to a single answer.
     */
    @GET("event/{event_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}")
    fun callClassesExamSectionAnswerDetail(
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Path("answer_id") answerId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Section>>>

    @GET("event/{event_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/")
    fun callClassesExamSectionDetail(
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Section>>>

    /**
     * Sends no format query; the ExamSubmitRequest body is turned into the request body by the
     * Retrofit converter, and the response is handed back unparsed.
     */
    @POST("event/{event_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/submit/")
    fun callClassesExamSectionSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Body body: ExamSubmitRequest
    ): ApiObservable<Response<ResponseBody>>

    @GET("event/{event_id}/slot/{slot_id}/exam/{exam_id}/check/")
    fun callClassesExamCheck(
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Check>>>

    /**
     * A plain GET with an unparsed body; callers that want more than the status must read the
     * ResponseBody themselves.
     */
    @GET("event/{event_id}/slot/{slot_id}/exam/{exam_id}/finish/")
    fun callClassesExamFinish(
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    @GET("event/{event_id}/slot/{slot_id}/article/{article_id}/")
    fun callClassArticleDetail(
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("article_id") articleId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ObviLin>>>

    /**
     * callClassesCheckIn returns CheckInPath.Progress.Detail, the type nested inside this call's
     * result, so one check-in result fits the structure this call returns.
     */
    @GET("event/{event_id}/check-in-path-new/")
    fun callClassesCheckInProgress(
        @Path("event_id") eventId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<CheckInPath>>>

    @GET("event/{event_id}/check-in/android/{check_in_code}/")
    fun callClassesCheckIn(
        @Path("event_id") eventId: Int,
        @Path("check_in_code") checkInCode: String,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<CheckInPath.Progress.Detail>>>

    /**
     * The elements are typed only as Any, so their shape is whatever the converter makes of the
     * JSON, and callers must inspect each one before using it.
     */
    @GET("event/{event_id}/related-content/")
    fun callClassesRelatedContent(
        @Path("event_id") eventId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ArrayList<Any>>>>

    /**
     * Uses the same path as callClassesSessionMessengerByPage, but sends the id under id__lt
     * instead of a page number. Both decode into the generic list wrapper.
     */
    @GET("event/{event_id}/session/{session_id}/messenger/")
    fun callClassesSessionMessengerByID(
        @Path("event_id") eventId: Int,
        @Path("session_id") sessionId: Int,
        @Query("id__lt") id: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    @GET("event/{event_id}/session/{session_id}/messenger/")
    fun callClassesSessionMessengerByPage(
        @Path("event_id") eventId: Int,
        @Path("session_id") sessionId: Int,
        @Query("page") page: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Uses the chunk sub-path with id__gt and returns a bare list. Messenger is written out in
     * full because the imported Messenger belongs to the messenger package that
     * callClassesMessengerRoom uses.
     */
    @GET("event/{event_id}/session/{session_id}/messenger/chunk/")
    fun callClassesSessionMessengerChunk(
        @Path("event_id") eventId: Int,
        @Path("session_id") sessionId: Int,
        @Query("id__gt") id: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ArrayList<com.talsazo.hrd.data.model.response.success.live.Messenger>>>>

    /**
     * Appends format=json to the POST URL as well and returns the created message decoded as the
     * live-package Messenger.
     */
    @POST("event/{event_id}/session/{session_id}/messenger/")
    fun callClassesSessionMessengerComment(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("event_id") eventId: Int,
        @Path("session_id") sessionId: Int,
        @Body body: LiveMessengerRequest,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<com.talsazo.hrd.data.model.response.success.live.Messenger>>>

    /**
     * The {id} segment takes the id of the message to delete, and the reply is left unparsed.
     */
    @DELETE("event/{event_id}/session/{session_id}/messenger/{id}/")
    fun callClassesSessionMessengerDelete(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("event_id") eventId: Int,
        @Path("session_id") sessionId: Int,
        @Path("id") id: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Posts the LiveReactionRequest body without a format query; the reply is raw.
     */
    @POST("event/{event_id}/session/{session_id}/reaction/")
    fun callClassesSessionReaction(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("event_id") eventId: Int,
        @Path("session_id") sessionId: Int,
        @Body body: LiveReactionRequest
    ): ApiObservable<Response<ResponseBody>>

    /**
     * One of only two GETs in this interface with no format query; the other is callDownloadPdf.
     */
    @GET("event/{event_id}/sync-progress/")
    fun callClassesSyncProgress(
        @Path("event_id") eventId: Int
    ): ApiObservable<Response<BaseResponse<SyncProgress>>>

    /**
     * Although this is a GET, the reply decodes into Transaction.
     */
    @GET("event/{event_id}/enroll/")
    fun callClassesEnroll(
        @Path("event_id") eventId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Transaction>>>

    @GET("event/{event_id}/certificate/")
    fun callClassesObsaren(
        @Path("event_id") eventId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Obsaren>>>

    /**
     * The image name is URL-encoded into the path, and the image bytes come back in the raw
     * ResponseBody, which the caller must read and close.
     */
    @GET("event/{event_id}/certificate/image/{image_name}")
    fun callClassesObsarenImage(
        @Path("event_id") eventId: Int,
        @Path("image_name") imageName: String,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Goes to the cancel path. callClassesCancelContent posts to a separate add-cancel-reason
     * path, and nothing here ties the two calls together.
     */
    @GET("event/{event_id}/cancel/")
    fun callClassesCancel(
        @Path("event_id") eventId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    /**
     * With Response<Void> Retrofit runs no converter on the reply body, so the caller can use only
     * the status code and headers.
     */
    @POST("event/{event_id}/add-cancel-reason/")
    fun callClassesCancelContent(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("event_id") eventId: Int,
        @Body body: CancelContentRequest
    ): ApiObservable<Response<Void>>

    /**
     * The same path as callClassesReserveList, but as a POST with an EnrollSessionRequest body;
     * the GET decodes into Curriculum, while this reply stays raw.
     */
    @POST("event/{event_id}/reserve/")
    fun callClassesReserve(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("event_id") eventId: Int,
        @Body body: EnrollSessionRequest
    ): ApiObservable<Response<ResponseBody>>

    @GET("event/{event_id}/reserve/")
    fun callClassesReserveList(
        @Path("event_id") eventId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Curriculum>>>

    @GET("event/{event_id}/dependency/")
    fun callClassesDependency(
        @Path("event_id") eventId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * The empty default map adds no query entries, so a bare call sends only format=json. Map
     * entries follow the same QueryMap rules as callClassesList.
     */
    @GET("event/{event_id}/enroll-schedule-conflict/")
    fun callClassesScheduleConflictValidation(
        @Path("event_id") eventId: Int,
        @QueryMap queryMap: HashMap<String, Any> = hashMapOf(),
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ContentConflictResponse>>>

    /**
     * Posts the conflict log body to the log sub-path of the validation endpoint, with the CSRF
     * header and no format query.
     */
    @POST("event/{event_id}/enroll-schedule-conflict/log/")
    fun callClassesScheduleConflictValidationLog(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("event_id") eventId: Int,
        @Body body: ContentConflictLogRequest
    ): ApiObservable<Response<ResponseBody>>

    @GET("event/{event_id}/discussion/")
    fun callClassesInbox(
        @Path("event_id") eventId: Int,
        @Query("page") page: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * This Messenger is the messenger-package type, not the live-package one used by the session
     * chat calls.
     */
    @GET("event/{event_id}/messenger-room/")
    fun callClassesMessengerRoom(
        @Path("event_id") eventId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Messenger>>>

    /**
     * callClassesProgramUpcoming has the same shape on the upcoming path; both page through
     * BaseResponseList.
     */
    @GET("event-program/{event_program_id}/past/")
    fun callClassesProgramPast(
        @Path("event_program_id") eventProgramId: Int,
        @Query("page") page: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    @GET("event-program/{event_program_id}/upcoming/")
    fun callClassesProgramUpcoming(
        @Path("event_program_id") eventProgramId: Int,
        @Query("page") page: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Surveys are reached at three scopes, under a slot, under the event, and under a session.
     * Each scope has matching detail, section, status and submit calls that differ only in the
     * path prefix and ids.
     */
    @GET("event/{event_id}/slot/{slot_id}/survey/{survey_id}/")
    fun callClassesSlotSurveyDetail(
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Survey>>>

    /**
     * The sections come back as a plain List<SurveySection>, not in the paged wrapper.
     */
    @GET("event/{event_id}/slot/{slot_id}/survey/{survey_id}/section/")
    fun callClassesSlotSurveySection(
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<List<SurveySection>>>>

    @GET("event/{event_id}/slot/{slot_id}/survey/{survey_id}/status/")
    fun callClassesSlotSurveyStatus(
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    /**
     * The HashMap body is serialized by the converter as it stands, so its keys and values must
     * already be in the form the server expects; no format query is sent.
     */
    @POST("event/{event_id}/slot/{slot_id}/survey/{survey_id}/submit/")
    fun callClassesSlotSurveySubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Body body: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>>

    @GET("event/{event_id}/survey/{survey_id}/")
    fun callClassesSurveyDetail(
        @Path("event_id") eventId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Survey>>>

    /**
     * The event-level survey list uses the v3 path, while the session-level list in
     * callClassesSessionSurvey uses v2; both decode into SurveyList.
     */
    @GET("event/{event_id}/survey/v3/")
    fun callClassesSurveyList(
        @Path("event_id") eventId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<SurveyList>>>

    @GET("event/{event_id}/survey/{survey_id}/section/")
    fun callClassesSurveySection(
        @Path("event_id") eventId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<List<SurveySection>>>>

    @GET("event/{event_id}/survey/{survey_id}/status/")
    fun callClassesSurveyStatus(
        @Path("event_id") eventId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Same body rules as callClassesSlotSurveySubmit, addressed by event and survey only.
     */
    @POST("event/{event_id}/survey/{survey_id}/submit/")
    fun callClassesSurveySubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("event_id") eventId: Int,
        @Path("survey_id") surveyId: Int,
        @Body body: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>>

    @GET("event/{event_id}/session/{session_id}/survey/{survey_id}/")
    fun callClassesSessionSurveyDetail(
        @Path("event_id") eventId: Int,
        @Path("session_id") sessionId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Survey>>>

    @GET("event/{event_id}/session/{session_id}/survey/{survey_id}/section/")
    fun callClassesSessionSurveySection(
        @Path("event_id") eventId: Int,
        @Path("session_id") sessionId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<List<SurveySection>>>>

    @GET("event/{event_id}/session/{session_id}/survey/{survey_id}/status/")
    fun callClassesSessionSurveyStatus(
        @Path("event_id") eventId: Int,
        @Path("session_id") sessionId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    @POST("event/{event_id}/session/{session_id}/survey/{survey_id}/submit/")
    fun callClassesSessionSurveySubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("event_id") eventId: Int,
        @Path("session_id") sessionId: Int,
        @Path("survey_id") surveyId: Int,
        @Body body: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Lists the surveys of one session; an id from this list goes into {survey_id} in the session
     * survey calls above.
     */
    @GET("event/{event_id}/session/{session_id}/survey/v2/")
    fun callClassesSessionSurvey(
        @Path("event_id") eventId: Int,
        @Path("session_id") sessionId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<SurveyList>>>

    /**
     * Posts with no body. The {id} segment sits after live/, in the same place as {live_id} in
     * callClassesSessionLiveDetail.
     */
    @POST("event/{event_id}/session/{session_id}/live/{id}/join-live/")
    fun callClassesSessionJoinLive(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("event_id") eventId: Int,
        @Path("session_id") sessionId: Int,
        @Path("id") id: Int
    ): ApiObservable<Response<ResponseBody>>

    @GET("event/{event_id}/slot/{slot_id}/exam/{exam_id}/status/")
    fun callClassesExamStatus(
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    /**
     * callPasscodeClasses requests this same start path with an extra passcode query, and decodes
     * the reply into PassScoreStatus instead of ExamStart.
     */
    @GET("event/{event_id}/slot/{slot_id}/exam/{exam_id}/start/")
    fun callClassesExamStart(
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ExamStart>>>

    /**
     * Fetches a slot nested under the exam; {id} is the inner slot's id, while {slot_id} remains
     * the outer slot that holds the exam.
     */
    @GET("event/{event_id}/slot/{slot_id}/exam/{exam_id}/slot/{id}/")
    fun callClassesExamDetailBralaVel(
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("id") id: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ExamSlot>>>

    /**
     * The passcode is URL-encoded as a query value and placed before format, so the URL ends in
     * ?passcode=...&format=json.
     */
    @GET("event/{event_id}/slot/{slot_id}/exam/{exam_id}/start/")
    fun callPasscodeClasses(
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("passcode") passcode: String,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<PassScoreStatus>>>

    @GET
    @Streaming
    fun callDownloadPdf(
        @Url fileUrl: String
    ): ApiObservable<Response<ResponseBody>>

    /**
     * callConferenceCheckout has the same parameters on the check-out path, and both decode into
     * CheckIn.
     */
    @GET("event/{event_id}/session/{session_id}/conference-check-in/")
    fun callConferenceCheckin(
        @Path("event_id") eventId: Int,
        @Path("session_id") sessionId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<CheckIn>>>

    @GET("event/{event_id}/session/{session_id}/conference-check-out/")
    fun callConferenceCheckout(
        @Path("event_id") eventId: Int,
        @Path("session_id") sessionId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<CheckIn>>>

    /**
     * Retrofit binds path values by name, not by position, so the declared order contentId,
     * externalTrainingId, surveyId does not need to match the path. For example,
     * callExternalTrainingSurveyStatus(7, 3, 5) requests
     * external-training/3/learning-result/slot/5/survey/7/status/?format=json, so positional
     * callers must pass the values in the declared order.
     */
    @GET("external-training/{externalTrainingId}/learning-result/slot/{surveyId}/survey/{contentId}/status/")
    fun callExternalTrainingSurveyStatus(
        @Path("contentId") contentId: Int,
        @Path("externalTrainingId") externalTrainingId: Int,
        @Path("surveyId") surveyId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    /**
     * The same name-based binding and declared argument order as callExternalTrainingSurveyStatus.
     * Unlike the event survey submits, this POST also appends format=json to the URL.
     */
    @POST("external-training/{externalTrainingId}/learning-result/slot/{surveyId}/survey/{contentId}/submit/")
    fun callExternalTrainingSurveySubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("contentId") contentId: Int,
        @Path("externalTrainingId") externalTrainingId: Int,
        @Path("surveyId") surveyId: Int,
        @Body body: HashMap<String, Any>,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

}
