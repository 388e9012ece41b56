/*
 * Declares the contract for class-scoped server calls: class listing and detail, programs, QR
 * codes, schedules and sessions, exams, surveys at class, slot and session level, check-in, live
 * sessions with messenger and reactions, and schedule-conflict checks. Every method returns an
 * ApiObservable of a retrofit2 Response, so callers see both the HTTP status and the body, which
 * is either a typed model or a raw okhttp3 ResponseBody for calls with no modelled result. Most
 * calls take classId first, followed by slot, session, exam or survey ids. Calls that take a
 * csrftoken take it as their first argument, except the external training survey submit.
 */
package com.talsazo.hrd.data.repository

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

import okhttp3.ResponseBody

import retrofit2.Response

import reactive.ApiObservable

/**
 * Only signatures live here; the one behaviour fixed by the interface itself is the empty-map
 * default filter of callClassesScheduleConflictValidation.
 */
interface EventRepository {
    /**
     * The filter map is open-typed, so neither its keys nor its value types are checked at compile
     * time. page selects one page of the BaseResponseList wrapper, which the program, inbox and
     * messenger paging calls also return.
     */
    fun callClassesList(page: Int, filter: HashMap<String, Any>): ApiObservable<Response<BaseResponseList>>
    /**
     * The three QR code calls differ only in scope (the whole class, one schedule of it, or one
     * session of it), and each returns a BaseQrCode.
     */
    fun callClassesQrcode(classId: Int): ApiObservable<Response<BaseQrCode>>
    fun callClassesQrcodeSchedule(classId: Int, scheduleId: Int): ApiObservable<Response<BaseQrCode>>
    fun callClassesQrcodeSession(classId: Int, sessionId: Int): ApiObservable<Response<BaseQrCode>>
    fun callClassesDetail(classId: Int): ApiObservable<Response<Classes>>
    fun callClassesScheduleList(classId: Int): ApiObservable<Response<ScheduleList>>
    fun callClassesCurriculumList(classId: Int): ApiObservable<Response<Curriculum>>
    /**
     * Returns the same Curriculum type as callClassesCurriculumList, so callers cannot tell the
     * two results apart by type alone.
     */
    fun callClassesReserveList(classId: Int): ApiObservable<Response<Curriculum>>
    fun callClassesSessionDetail(classId: Int, sessionId: Int): ApiObservable<Response<Session>>
    fun callClassesDependency(classId: Int): ApiObservable<Response<ArrayList<Dependency>>>
    fun callClassesEnroll(classId: Int): ApiObservable<Response<Transaction>>
    fun callClassesCancel(classId: Int): ApiObservable<Response<ResponseBody>>
    /**
     * The exam calls share the classId, examId, slotId triple; the variants below append detailId,
     * sectionId, or sectionId then questionId.
     */
    fun callClassesExamStart(classId: Int, examId: Int, slotId: Int): ApiObservable<Response<ExamStart>>
    fun callClassesExamDetail(classId: Int, examId: Int, slotId: Int): ApiObservable<Response<Exam>>
    fun callClassesExamDetailBralaVel(classId: Int, examId: Int, slotId: Int, detailId: Int): ApiObservable<Response<ExamSlot>>
    fun callClassesExamSectionDetail(classId: Int, examId: Int, slotId: Int, sectionId: Int): ApiObservable<Response<Section>>
    fun callClassesExamSectionAnswerDetail(classId: Int, examId: Int, slotId: Int, sectionId: Int, questionId: Int): ApiObservable<Response<Section>>
    /**
     * Sends an ExamSubmitRequest for one section together with the csrftoken and returns the
     * unparsed ResponseBody rather than a model.
     */
    fun callClassesExamSectionSubmit(csrftoken: String, classId: Int, examId: Int, slotId: Int, sectionId: Int, examSubmit: ExamSubmitRequest): ApiObservable<Response<ResponseBody>>
    fun callClassesExamCheck(classId: Int, examId: Int, slotId: Int): ApiObservable<Response<Check>>
    fun callClassesExamFinish(classId: Int, examId: Int, slotId: Int): ApiObservable<Response<ResponseBody>>
    fun callClassesExamStatus(classId: Int, examId: Int, slotId: Int): ApiObservable<Response<ResponseBody>>
    /**
     * Elements are typed as Any, so callers must check each element's runtime type before use.
     */
    fun callClassesRelatedContent(classId: Int): ApiObservable<Response<ArrayList<Any>>>
    /**
     * Program detail reuses the Classes model, keyed by programId instead of classId.
     */
    fun callClassesProgramDetail(programId: Int): ApiObservable<Response<Classes>>
    fun callClassesProgramList(page: Int, filter: HashMap<String, Any>): ApiObservable<Response<BaseResponseList>>
    fun callClassesProgramUpcoming(programId: Int, page: Int): ApiObservable<Response<BaseResponseList>>
    fun callClassesProgramPast(programId: Int, page: Int): ApiObservable<Response<BaseResponseList>>
    fun callClassProgramClassChildList(programId: Int): ApiObservable<Response<BaseResponseList>>
    fun callClassesInbox(classId: Int, page: Int): ApiObservable<Response<BaseResponseList>>
    fun callClassesSyncProgress(classId: Int): ApiObservable<Response<SyncProgress>>
    /**
     * Takes a full url rather than ids and returns the raw ResponseBody, which holds the
     * downloaded content unparsed.
     */
    fun callDownloadPdf(url: String): ApiObservable<Response<ResponseBody>>
    fun callClassesReserve(csrftoken: String, classId: Int, request: EnrollSessionRequest): ApiObservable<Response<ResponseBody>>
    /**
     * Note the argument order: sessionId comes before classId here and in callCheckOutConference,
     * while the session calls below put classId first.
     */
    fun callCheckInConference(sessionId: Int, classId: Int): ApiObservable<Response<CheckIn>>
    fun callCheckOutConference(sessionId: Int, classId: Int): ApiObservable<Response<CheckIn>>
    /**
     * Takes a check-in code and returns only the nested CheckInPath.Progress.Detail, while
     * callClassesCheckInProgress returns the whole CheckInPath.
     */
    fun callClassesCheckIn(classId: Int, code: String): ApiObservable<Response<CheckInPath.Progress.Detail>>
    fun callClassesCheckInProgress(classId: Int): ApiObservable<Response<CheckInPath>>
    /**
     * Survey submits exist at class, slot and session level; each takes the csrftoken first and
     * the payload as an open map.
     */
    fun callClassesSurveySubmit(csrftoken: String, classId: Int, surveyId: Int, filter: HashMap<String, Any>): ApiObservable<Response<ResponseBody>>
    fun callClassesSurveyStatus(classId: Int, surveyId: Int): ApiObservable<Response<ResponseBody>>
    fun callClassesSurveyList(classId: Int): ApiObservable<Response<SurveyList>>
    fun callClassesSurveyDetail(classId: Int, surveyId: Int): ApiObservable<Response<Survey>>
    fun callClassesSurveySection(classId: Int, surveyId: Int): ApiObservable<Response<List<SurveySection>>>
    fun callClassesSlotSurveySubmit(csrftoken: String, classId: Int, slotId: Int, surveyId: Int, filter: HashMap<String, Any>): ApiObservable<Response<ResponseBody>>
    fun callClassesSlotSurveyStatus(classId: Int, slotId: Int, surveyId: Int): ApiObservable<Response<ResponseBody>>
    fun callClassesSlotSurveyDetail(classId: Int, slotId: Int, surveyId: Int): ApiObservable<Response<Survey>>
    fun callClassesSlotSurveySection(classId: Int, slotId: Int, surveyId: Int): ApiObservable<Response<List<SurveySection>>>
    fun callClassesSlotList(classId: Int): ApiObservable<Response<SlotList>>
    fun callClassesBralaVel(classId: Int, slotId: Int): ApiObservable<Response<Content>>
    /**
     * contentId is a String, unlike the Int ids elsewhere. With Retrofit, a Response of Void
     * carries no body to parse, so only the status is meaningful.
     */
    fun callClassesCancelContent(contentId: String, classId: Int, filter: CancelContentRequest): ApiObservable<Response<Void>>
    /**
     * Takes the same parameters as callClassesBralaVel but returns ObviLin instead of
     * Content.
     */
    fun callClassesBralaVelObviLin(classId: Int, slotId: Int): ApiObservable<Response<ObviLin>>
    /**
     * Article detail returns the same ObviLin model as callClassesBralaVelObviLin but also needs
     * articleId, placed before slotId.
     */
    fun callClassArticleDetail(classId: Int, articleId: Int, slotId: Int): ApiObservable<Response<ObviLin>>
    fun callClassesSessionSurveySubmit(csrftoken: String, classId: Int, sessionId: Int, surveyId: Int, filter: HashMap<String, Any>): ApiObservable<Response<ResponseBody>>
    fun callClassesSessionSurveyStatus(classId: Int, sessionId: Int, surveyId: Int): ApiObservable<Response<ResponseBody>>
    fun callClassesSessionSurvey(classId: Int, sessionId: Int): ApiObservable<Response<SurveyList>>
    fun callClassesSessionSurveyDetail(classId: Int, sessionId: Int, surveyId: Int): ApiObservable<Response<Survey>>
    fun callClassesSessionSurveySection(classId: Int, sessionId: Int, surveyId: Int): ApiObservable<Response<List<SurveySection>>>
    /**
     * Two different Live types are in play: this call returns the classes-package Live, while
     * callClassesSessionLiveDetail returns the live-package one, so both are written fully
     * qualified.
     */
    fun callClassesSessionStatus(classId: Int, sessionId: Int): ApiObservable<Response<com.talsazo.hrd.data.model.response.success.classes.Live>>
    /**
     * Takes the same parameters and returns the same result type as callClassesQrcodeSession; the
     * two are distinct methods, so callers pick by name.
     */
    fun callClassesSessionQrcode(classId: Int, sessionId: Int): ApiObservable<Response<BaseQrCode>>
    fun callClassesObsaren(classId: Int): ApiObservable<Response<Obsaren>>
    /**
     * imageId is a String, and the image comes back as an unparsed ResponseBody.
     */
    fun callClassesObsarenImage(classId: Int, imageId: String): ApiObservable<Response<ResponseBody>>
    fun callClassesSessionList(classId: Int): ApiObservable<Response<ArrayList<Session>>>
    fun callClassesSessionLiveDetail(classId: Int, sessionId: Int, liveId: Int): ApiObservable<Response<com.talsazo.hrd.data.model.response.success.live.Live>>
    fun callClassesSessionJoinLive(csrftoken: String, classId: Int, sessionId: Int, liveId: Int): ApiObservable<Response<ResponseBody>>
    /**
     * All stamp values are separate Int arguments plus a signature String, so swapping any of the
     * six Int arguments would still compile.
     */
    fun callClassesSessionLiveSlotStamp(classId: Int, sessionId: Int, liveId: Int, slotId: Int, audioTime: Int, duration: Int, totalViewers: Int, averageViewers: Int, signature: String): ApiObservable<Response<ResponseBody>>
    fun callClassesMessengerRoom(classId: Int): ApiObservable<Response<Messenger>>
    fun callClassesSessionMessengerByID(classId: Int, sessionId: Int, messengerId: Int): ApiObservable<Response<BaseResponseList>>
    fun callClassesSessionMessengerByPage(classId: Int, sessionId: Int, page: Int): ApiObservable<Response<BaseResponseList>>
    /**
     * The live-package Messenger is written fully qualified because the simple name Messenger
     * already refers to the imported messenger-package type returned by callClassesMessengerRoom.
     */
    fun callClassesSessionMessengerChunk(classId: Int, sessionId: Int, messengerId: Int): ApiObservable<Response<ArrayList<com.talsazo.hrd.data.model.response.success.live.Messenger>>>
    fun callClassesSessionMessengerComment(csrftoken: String, classId: Int, sessionId: Int, request: LiveMessengerRequest): ApiObservable<Response<com.talsazo.hrd.data.model.response.success.live.Messenger>>
    fun callClassesSessionMessengerDelete(csrftoken: String, classId: Int, sessionId: Int, messengerId: Int): ApiObservable<Response<ResponseBody>>
    fun callClassesSessionReaction(csrftoken: String, classId: Int, sessionId: Int, request: LiveReactionRequest): ApiObservable<Response<ResponseBody>>
    /**
     * Parameter order differs from the other survey submits: filter comes first, csrftoken third
     * and sessionId last, so positional callers must follow this order or use named arguments.
     */
    fun callExternalTrainingSurveySubmit(filter: HashMap<String, Any>, classId: Int, csrftoken: String, surveyId: Int, sessionId: Int): ApiObservable<Response<ResponseBody>>
    fun callExternalTrainingSurveyStatus(classId: Int, surveyId: Int, sessionId: Int): ApiObservable<Response<ResponseBody>>
    /**
     * Calling with only classId sends an empty filter. The default is declared on the interface,
     * and Kotlin forbids an override from declaring its own, so implementations receive either the
     * caller's map or this empty one.
     */
    fun callClassesScheduleConflictValidation(classId: Int, filter: HashMap<String, Any> = HashMap<String, Any>()): ApiObservable<Response<ContentConflictResponse>>
    fun callClassesScheduleConflictValidationLog(csrftoken: String, classId: Int, request: ContentConflictLogRequest): ApiObservable<Response<ResponseBody>>
    /**
     * Uses the same classId, examId, slotId triple as the exam calls, plus the passcode String,
     * and returns PassScoreStatus.
     */
    fun callPasscodeClasses(classId: Int, examId: Int, slotId: Int, passcode: String): ApiObservable<Response<PassScoreStatus>>
}
