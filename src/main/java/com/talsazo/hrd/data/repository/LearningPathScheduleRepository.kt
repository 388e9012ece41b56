/*
 * Declares the remote calls for a learning path schedule and the items nested under it: sections,
 * courses, classes, events, exams, surveys, checklists, forms and media slots. Every method
 * returns an ApiObservable of a retrofit2 Response, so the caller sees the HTTP status and error
 * body and does its own unwrapping. Callers address one item by passing its whole id chain, from
 * learningPathId and scheduleId down through section, course or class to the exam, survey,
 * activity, checklist, upload or slot. The interface holds no state and enforces no call order.
 * Sequences such as exam start, section submit and finish are up to the caller.
 */
package com.talsazo.hrd.data.repository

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

import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.MultipartBody

import retrofit2.Response

import reactive.ApiObservable

/**
 * Every id is a plain Int, so the compiler cannot catch swapped arguments. Some methods below put
 * classId before scheduleId, and token is the first parameter in some methods and the last in
 * others. Check each signature rather than copying the argument order from a neighbouring call.
 */
interface LearningPathScheduleRepository {
    /**
     * params carries caller-built key-value arguments alongside learningPathId. The reply is the
     * generic BaseResponseList rather than a typed list, so the caller maps the items itself.
     */
    fun callLearningPathScheduleList(learningPathId: Int, params: HashMap<String, Any>): ApiObservable<Response<BaseResponseList>>

    /**
     * Unlike most reads here, this one is keyed by scheduleId alone and needs no learningPathId.
     */
    fun callLearningPathScheduleDetail(scheduleId: Int): ApiObservable<Response<LearningPath>>

    fun callLearningPathScheduleSurveyList(scheduleId: Int): ApiObservable<Response<SurveyList>>

    /**
     * The schedule-level survey reads take learningPathId, scheduleId and surveyId. The section
     * variants below add sectionId between scheduleId and surveyId.
     */
    fun callLearningPathScheduleSurveyDetail(learningPathId: Int, scheduleId: Int, surveyId: Int): ApiObservable<Response<Survey>>

    /**
     * The dependency list is a separate request from the survey detail, so a caller that needs
     * both makes two calls and combines the results itself.
     */
    fun callLearningPathScheduleSectionSurveyDependency(learningPathId: Int, scheduleId: Int, sectionId: Int, surveyId: Int): ApiObservable<Response<ArrayList<Dependency>>>

    fun callLearningPathScheduleSectionSurveyDetail(learningPathId: Int, scheduleId: Int, sectionId: Int, surveyId: Int): ApiObservable<Response<Survey>>

    fun callLearningPathScheduleSectionSurveySectionList(learningPathId: Int, scheduleId: Int, sectionId: Int, surveyId: Int): ApiObservable<Response<List<SurveySection>>>

    fun callLearningPathScheduleSurveySectionList(learningPathId: Int, scheduleId: Int, surveyId: Int): ApiObservable<Response<List<SurveySection>>>

    /**
     * The status comes back as a raw okhttp ResponseBody rather than a model. The caller parses it
     * and must consume or close the body so the connection is released.
     */
    fun callLearningPathScheduleSurveyStatus(learningPathId: Int, scheduleId: Int, surveyId: Int): ApiObservable<Response<ResponseBody>>

    /**
     * token is the first parameter here, ahead of the ids. params carries the submitted values.
     * The ResponseBody reply must be read or closed, as with the status call.
     */
    fun callLearningPathScheduleSurveySubmit(token: String, learningPathId: Int, scheduleId: Int, surveyId: Int, params: HashMap<String, Any>): ApiObservable<Response<ResponseBody>>

    /**
     * The schedule-section exam calls share the id chain learningPathId, scheduleId, sectionId,
     * examId. The classes variants add classId after scheduleId. The course variants add courseId
     * after scheduleId and append sessionId.
     */
    fun callLearningPathScheduleSectionExamDependency(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        examId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>>

    fun callLearningPathScheduleSectionExamDetail(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        examId: Int
    ): ApiObservable<Response<Exam>>

    fun callLearningPathScheduleSectionExamStatus(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        examId: Int
    ): ApiObservable<Response<ResponseBody>>

    /**
     * The start result is a typed ExamStart, while finish returns a raw ResponseBody that the
     * caller has to read or close.
     */
    fun callLearningPathScheduleSectionExamStart(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        examId: Int
    ): ApiObservable<Response<ExamStart>>

    fun callLearningPathScheduleSectionExamFinish(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        examId: Int
    ): ApiObservable<Response<ResponseBody>>

    /**
     * This adds slotId to the four-id exam chain and returns an ExamSlot model instead of an Exam.
     */
    fun callLearningPathScheduleSectionExamBralaVel(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        examId: Int,
        slotId: Int
    ): ApiObservable<Response<ExamSlot>>

    /**
     * examSectionId selects a section inside the exam and is distinct from sectionId, which places
     * the exam in the schedule. Both are Int, so passing them in swapped order still compiles.
     */
    fun callLearningPathScheduleSectionExamSectionDetail(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        examId: Int,
        examSectionId: Int
    ): ApiObservable<Response<Section>>

    /**
     * The answers travel as a typed ExamSubmitRequest body rather than a params map, and token
     * comes first.
     */
    fun callLearningPathScheduleSectionExamSectionSubmit(
        token: String,
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        examId: Int,
        examSectionId: Int,
        request: ExamSubmitRequest
    ): ApiObservable<Response<ResponseBody>>

    /**
     * This returns the same Section model as the exam-section detail, narrowed further by
     * answerId.
     */
    fun callLearningPathScheduleSectionExamSectionAnswerDetail(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        examId: Int,
        examSectionId: Int,
        answerId: Int
    ): ApiObservable<Response<Section>>

    fun callLearningPathScheduleSectionExamCheck(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        examId: Int
    ): ApiObservable<Response<Check>>

    /**
     * In the classes exam calls, classId sits between scheduleId and sectionId. None of them take
     * a sessionId, unlike the course exam calls further down.
     */
    fun callLearningPathScheduleSectionClassesExamDetail(
        learningPathId: Int,
        scheduleId: Int,
        classId: Int,
        sectionId: Int,
        examId: Int
    ): ApiObservable<Response<Exam>>

    fun callLearningPathScheduleSectionClassesExamStatus(
        learningPathId: Int,
        scheduleId: Int,
        classId: Int,
        sectionId: Int,
        examId: Int
    ): ApiObservable<Response<ResponseBody>>

    fun callLearningPathScheduleSectionClassesExamStart(
        learningPathId: Int,
        scheduleId: Int,
        classId: Int,
        sectionId: Int,
        examId: Int
    ): ApiObservable<Response<ExamStart>>

    fun callLearningPathScheduleSectionClassesExamFinish(
        learningPathId: Int,
        scheduleId: Int,
        classId: Int,
        sectionId: Int,
        examId: Int
    ): ApiObservable<Response<ResponseBody>>

    fun callLearningPathScheduleSectionClassesExamSectionDetail(
        learningPathId: Int,
        scheduleId: Int,
        classId: Int,
        sectionId: Int,
        examId: Int,
        examSectionId: Int
    ): ApiObservable<Response<Section>>

    fun callLearningPathScheduleSectionClassesExamSectionSubmit(
        token: String,
        learningPathId: Int,
        scheduleId: Int,
        classId: Int,
        sectionId: Int,
        examId: Int,
        examSectionId: Int,
        request: ExamSubmitRequest
    ): ApiObservable<Response<ResponseBody>>

    fun callLearningPathScheduleSectionClassesExamCheck(
        learningPathId: Int,
        scheduleId: Int,
        classId: Int,
        sectionId: Int,
        examId: Int
    ): ApiObservable<Response<Check>>

    /**
     * token is the last parameter here, after sessionId. The result is a PassScoreStatus rather
     * than the raw ResponseBody that the other exam submits return.
     */
    fun callLearningPathCourseSectionExam(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        examId: Int,
        sessionId: Int,
        token: String
    ): ApiObservable<Response<PassScoreStatus>>

    /**
     * The id order here is learningPathId, classId, scheduleId, which differs from
     * callPasscodeLearningPathExam. That method takes scheduleId before classId and has no
     * sessionId. Keep each call's order when wiring the passcode.
     */
    fun callLearningPathClassExam(
        learningPathId: Int,
        classId: Int,
        scheduleId: Int,
        examId: Int,
        sessionId: Int,
        passcode: String
    ): ApiObservable<Response<PassScoreStatus>>

    fun callLearningPathScheduleCourseSectionArticleDetail(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int
    ): ApiObservable<Response<ObviLin>>

    /**
     * classId comes before scheduleId here, unlike the course article variant just above, which
     * starts learningPathId, scheduleId, courseId.
     */
    fun callLearningPathScheduleClassSectionArticleDetail(
        learningPathId: Int,
        classId: Int,
        scheduleId: Int,
        sectionId: Int,
        articleId: Int
    ): ApiObservable<Response<ObviLin>>

    fun callLearningPathScheduleClassesProgramDetail(
        learningPathId: Int,
        scheduleId: Int,
        programId: Int
    ): ApiObservable<Response<Classes>>

    /**
     * The enrollment data goes in a typed EnrollSessionRequest with token first. The reserve list
     * call below returns the same Curriculum model as
     * callLearningPathScheduleSectionClassesCurriculumList.
     */
    fun callLearningPathScheduleSectionClassesReserve(
        token: String,
        learningPathId: Int,
        scheduleId: Int,
        classId: Int,
        request: EnrollSessionRequest
    ): ApiObservable<Response<ResponseBody>>

    fun callLearningPathScheduleSectionClassesReserveList(
        learningPathId: Int,
        scheduleId: Int,
        classId: Int
    ): ApiObservable<Response<Curriculum>>

    /**
     * token comes before progress here. The schedule-level flash card stamp that follows takes the
     * same arguments minus courseId.
     */
    fun callLearningPathCourseFlashCardStamp(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        token: String,
        progress: Int
    ): ApiObservable<Response<BaseProgress>>

    fun callLearningPathScheduleFlashCardStamp(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        token: String,
        progress: Int
    ): ApiObservable<Response<BaseProgress>>

    /**
     * The article, video, audio and external video slot stamps share one parameter order: ids,
     * then slotId, progress, duration and token last. The document stamp below has a different
     * order.
     */
    fun callLearningPathScheduleArticleSlotStamp(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        slotId: Int,
        progress: Int,
        duration: Int,
        token: String
    ): ApiObservable<Response<BaseProgress>>

    fun callLearningPathScheduleLMVideoSlotStamp(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        slotId: Int,
        progress: Int,
        duration: Int,
        token: String
    ): ApiObservable<Response<BaseProgress>>

    fun callLearningPathScheduleLMAudioSlotStamp(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        slotId: Int,
        progress: Int,
        duration: Int,
        token: String
    ): ApiObservable<Response<BaseProgress>>

    fun callLearningPathScheduleLMExternalVideoSlotStamp(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        slotId: Int,
        progress: Int,
        duration: Int,
        token: String
    ): ApiObservable<Response<BaseProgress>>

    /**
     * This stamp adds documentId, and its tail order is progress, token, duration. Copying the
     * argument order from the other slot stamps would put duration where token belongs.
     */
    fun callLearningPathScheduleDocumentSlotStamp(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        slotId: Int,
        documentId: Int,
        progress: Int,
        token: String,
        duration: Int
    ): ApiObservable<Response<BaseProgress>>

    /**
     * The default params is evaluated as a new empty HashMap on each call that omits it. Kotlin
     * does not let an overriding implementation declare its own default, so this default applies
     * to every implementation.
     */
    fun callClassesSLPScheduleConflictValidation(
        classId: Int,
        scheduleId: Int,
        sectionId: Int,
        params: HashMap<String, Any> = HashMap()
    ): ApiObservable<Response<ContentConflictResponse>>

    /**
     * token comes first, and the conflict details go as a typed ContentConflictLogRequest body.
     * The schedule-only variant further down takes no class or section ids.
     */
    fun callClassesSLPScheduleConflictValidationLog(
        token: String,
        classId: Int,
        scheduleId: Int,
        sectionId: Int,
        request: ContentConflictLogRequest
    ): ApiObservable<Response<ResponseBody>>

    /**
     * This takes the same four ids and returns the same BaseQrCode as
     * callLearningPathScheduleSectionClassesQrcodeSession. Only the method name tells the two
     * requests apart.
     */
    fun callLearningPathScheduleSectionClassesQrcodeSchedule(learningPathId: Int, scheduleId: Int, classId: Int, sessionId: Int):
            ApiObservable<Response<BaseQrCode>>

    /**
     * The course checklist QR call needs sessionId as well as the full
     * course-section-activity-checklist chain. The schedule-section checklist QR call further down
     * takes no sessionId.
     */
    fun callLearningPathScheduleSectionCourseSectionActivityChecklistQrCode(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        checklistId: Int,
        sessionId: Int
    ): ApiObservable<Response<BaseQrCode>>

    fun callLearningPathScheduleSectionClassesQrcodeSession(
        learningPathId: Int,
        scheduleId: Int,
        classId: Int,
        sessionId: Int
    ): ApiObservable<Response<BaseQrCode>>

    fun callLearningPathScheduleEcertification(scheduleId: Int):
            ApiObservable<Response<Obsaren>>

    /**
     * Enrollment is keyed by scheduleId alone and takes no token, unlike the reservation and
     * submit calls. The result is a Transaction model.
     */
    fun callLearningPathScheduleEnroll(scheduleId: Int):
            ApiObservable<Response<Transaction>>

    /**
     * The image comes back as a raw ResponseBody, so the caller reads its bytes or stream and then
     * closes it.
     */
    fun callLearningPathScheduleObsarenImage(scheduleId: Int, token: String):
            ApiObservable<Response<ResponseBody>>

    fun callLearningPathScheduleMessenger(scheduleId: Int):
            ApiObservable<Response<Messenger>>

    fun callLearningPathScheduleSection(scheduleId: Int):
            ApiObservable<Response<ArrayList<Material>>>

    fun callLearningPathScheduleSectionActivityDetail(learningPathId: Int, scheduleId: Int, sectionId: Int, activityId: Int):
            ApiObservable<Response<Activity>>

    fun callLearningPathScheduleSectionActivityInformation(learningPathId: Int, scheduleId: Int, sectionId: Int, activityId: Int):
            ApiObservable<Response<Information>>

    fun callLearningPathScheduleSectionActivityChecklistList(learningPathId: Int, scheduleId: Int, sectionId: Int, activityId: Int):
            ApiObservable<Response<BaseCheckList>>

    /**
     * The inspector list comes back as the generic BaseResponseList rather than a typed model, so
     * the caller maps its items itself.
     */
    fun callLearningPathScheduleSectionActivityChecklistInspector(learningPathId: Int, scheduleId: Int, sectionId: Int, activityId: Int, checklistId: Int):
            ApiObservable<Response<BaseResponseList>>

    fun callLearningPathScheduleSectionActivityChecklistDetail(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        checklistId: Int
    ): ApiObservable<Response<CheckList>>

    /**
     * The uploaded file is returned as a raw ResponseBody. The caller streams it out and then
     * closes it.
     */
    fun callLearningPathScheduleSectionActivityChecklistDownloadUploadDetail(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        checklistId: Int,
        uploadId: Int
    ): ApiObservable<Response<ResponseBody>>

    fun callLearningPathScheduleSectionActivityChecklistQrCode(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        checklistId: Int
    ): ApiObservable<Response<BaseQrCode>>

    /**
     * This returns a BaseAttachment for fileName. The resumable, check, delete and download calls
     * address one upload by uploadId, while clear-all and submit act on the checklist as a whole.
     */
    fun callLearningPathScheduleSectionActivityChecklistUpload(
        token: String,
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        checklistId: Int,
        fileName: String
    ): ApiObservable<Response<BaseAttachment>>

    /**
     * This takes no token, unlike the resumable upload it accompanies. The reply is a raw
     * ResponseBody that the caller must interpret.
     */
    fun callLearningPathScheduleSectionActivityChecklistUploadDetailResumableCheck(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        checklistId: Int,
        uploadId: Int
    ): ApiObservable<Response<ResponseBody>>

    /**
     * part carries the file data as a multipart part. headers maps names to RequestBody values,
     * not to plain strings, so each value has to be built as a RequestBody before the call.
     */
    fun callLearningPathScheduleSectionActivityChecklistUploadDetailResumable(
        token: String,
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        checklistId: Int,
        uploadId: Int,
        part: MultipartBody.Part,
        headers: HashMap<String, RequestBody>
    ): ApiObservable<Response<ResponseBody>>

    fun callLearningPathScheduleSectionActivityChecklistUploadDelete(
        token: String,
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        checklistId: Int,
        uploadId: Int
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Clear-all takes no uploadId, so it covers every upload under the checklist. Delete, by
     * contrast, removes only the upload named by uploadId.
     */
    fun callLearningPathScheduleSectionActivityChecklistUploadClearAll(
        token: String,
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        checklistId: Int
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Submit names the file by fileName again rather than by uploadId.
     */
    fun callLearningPathScheduleSectionActivityChecklistUploadSubmit(
        token: String,
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        checklistId: Int,
        fileName: String
    ): ApiObservable<Response<ResponseBody>>

    fun callLearningPathScheduleSectionActivityDependency(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>>

    /**
     * The flash card, document, video, audio, external video and article calls each come as a
     * dependency-and-detail pair keyed only by learningPathId, scheduleId and sectionId, with no
     * activity id. Every detail returns the shared ObviLin model, so the content type is chosen by
     * which method is called.
     */
    fun callLearningPathScheduleSectionFlashCardDependency(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>>

    fun callLearningPathScheduleSectionFlashCardDetail(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<ObviLin>>

    fun callLearningPathScheduleSectionDocumentDependency(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>>

    fun callLearningPathScheduleSectionDocumentDetail(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<ObviLin>>

    fun callLearningPathScheduleSectionVideoDependency(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>>

    fun callLearningPathScheduleSectionVideoDetail(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<ObviLin>>


    fun callLearningPathScheduleSectionAudioDependency(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>>

    fun callLearningPathScheduleSectionAudioDetail(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<ObviLin>>

    fun callLearningPathScheduleSectionExternalVideoDependency(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>>

    fun callLearningPathScheduleSectionExternalVideoDetail(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<ObviLin>>


    fun callLearningPathScheduleSectionArticleDependency(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>>

    fun callLearningPathScheduleSectionArticleDetail(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<ObviLin>>

    fun callLearningPathScheduleSectionEventSurveyDetail(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        surveyId: Int
    ): ApiObservable<Response<Survey>>

    fun callLearningPathScheduleSectionEventSurveySectionList(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        surveyId: Int
    ): ApiObservable<Response<List<SurveySection>>>

    fun callLearningPathScheduleSectionEventProgramEventDetail(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        programEventId: Int
    ): ApiObservable<Response<Classes>>

    fun callLearningPathScheduleSectionEventDependency(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>>

    /**
     * Both the event detail and the program event detail return the Classes model, the same type
     * as the classes program detail.
     */
    fun callLearningPathScheduleSectionEventDetail(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<Classes>>

    fun callLearningPathScheduleSectionEventEnroll(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<Transaction>>
    fun callLearningPathScheduleSectionEventObsaren(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<Obsaren>>

    /**
     * With Response<Unit>, Retrofit discards any body. The caller judges success from the status
     * code alone.
     */
    fun callLearningPathScheduleSectionEventProgramEventEnroll(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        programEventId: Int
    ): ApiObservable<Response<Unit>>

    fun callLearningPathScheduleSectionEventProgramEventDependency(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        programEventId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>>

    fun callLearningPathScheduleSectionEventSurveyList(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<SurveyList>>

    /**
     * The event survey status and submit calls need sessionId, but the event survey detail and
     * section list above do not take it.
     */
    fun callLearningPathScheduleSectionEventSurveyStatus(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        surveyId: Int,
        sessionId: Int
    ): ApiObservable<Response<ResponseBody>>

    fun callLearningPathScheduleSectionEventSurveySubmit(
        token: String,
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        surveyId: Int,
        sessionId: Int,
        params: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>>

    fun callLearningPathScheduleSectionClassesCurriculumList(
        learningPathId: Int,
        scheduleId: Int,
        classId: Int
    ): ApiObservable<Response<Curriculum>>

    fun callLearningPathScheduleSectionClassesSessionDetail(
        learningPathId: Int,
        scheduleId: Int,
        classId: Int,
        sessionId: Int
    ): ApiObservable<Response<Session>>

    fun callLearningPathScheduleSectionClassesQrcode(
        learningPathId: Int,
        scheduleId: Int,
        classId: Int
    ): ApiObservable<Response<BaseQrCode>>

    fun callLearningPathScheduleSectionClassesSurveyList(
        learningPathId: Int,
        scheduleId: Int,
        classId: Int
    ): ApiObservable<Response<SurveyList>>

    fun callLearningPathScheduleSectionClassesCheckInProgress(
        learningPathId: Int,
        scheduleId: Int,
        classId: Int
    ): ApiObservable<Response<CheckInPath>>

    /**
     * Check-in returns only the nested CheckInPath.Progress.Detail, while the progress call above
     * returns the whole CheckInPath. The caller merges the two if it needs the full picture.
     */
    fun callLearningPathScheduleSectionClassesCheckIn(
        learningPathId: Int,
        scheduleId: Int,
        classId: Int,
        token: String
    ): ApiObservable<Response<CheckInPath.Progress.Detail>>

    /**
     * This checks for conflicts by scheduleId alone. callClassesSLPScheduleConflictValidation does
     * the same per class and section and accepts extra params.
     */
    fun callLearningPathScheduleConflictValidation(scheduleId: Int): ApiObservable<Response<ContentConflictResponse>>

    fun callLearningPathScheduleConflictValidationLog(
        token: String,
        scheduleId: Int,
        request: ContentConflictLogRequest
    ): ApiObservable<Response<ResponseBody>>

    /**
     * With Response<Void>, the body is always null, so cancellation succeeds or fails on the
     * status code alone.
     */
    fun callLearningPathScheduleCancelContent(
        token: String,
        scheduleId: Int,
        request: CancelContentRequest
    ): ApiObservable<Response<Void>>

    fun callLearningPathScheduleFormList(scheduleId: Int): ApiObservable<Response<FormList>>

    fun callLearningPathScheduleFormStatus(scheduleId: Int, formId: Int): ApiObservable<Response<ResponseBody>>

    fun callLearningPathScheduleFormSubmit(token: String, scheduleId: Int, formId: Int, params: HashMap<String, Any>): ApiObservable<Response<ResponseBody>>

    fun callLearningPathScheduleDependency(scheduleId: Int): ApiObservable<Response<ArrayList<Dependency>>>

    /**
     * Only this method is keyed by externalTrainingId, with no learning path or schedule ids.
     */
    fun callExternalTrainingDependency(externalTrainingId: Int): ApiObservable<Response<ArrayList<Dependency>>>

    /**
     * These have the same parameters and return types as callLearningPathScheduleSurveyStatus and
     * callLearningPathScheduleSurveySubmit. Both pairs stay on the interface, so an implementation
     * must provide each.
     */
    fun callSurveyLearningPathScheduleStatus(learningPathId: Int, scheduleId: Int, surveyId: Int): ApiObservable<Response<ResponseBody>>

    fun callSurveyLearningPathScheduleSubmit(token: String, learningPathId: Int, scheduleId: Int, surveyId: Int, params: HashMap<String, Any>): ApiObservable<Response<ResponseBody>>

    fun callSurveyLearningPathScheduleSectionStatus(
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        surveyId: Int
    ): ApiObservable<Response<ResponseBody>>

    fun callSurveyLearningPathScheduleSectionSubmit(
        token: String,
        learningPathId: Int,
        scheduleId: Int,
        sectionId: Int,
        surveyId: Int,
        params: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Unlike callLearningPathClassExam, this takes scheduleId before classId and has no sessionId,
     * though it returns the same PassScoreStatus.
     */
    fun callPasscodeLearningPathExam(
        learningPathId: Int,
        scheduleId: Int,
        classId: Int,
        examId: Int,
        passcode: String
    ):
            ApiObservable<Response<PassScoreStatus>>

    fun callLearningPathScheduleSectionClassesBralaVel(
        learningPathId: Int,
        scheduleId: Int,
        classId: Int,
        slotId: Int
    ): ApiObservable<Response<Content>>

    fun callLearningPathScheduleSectionCourseDetail(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int
    ): ApiObservable<Response<Course>>

    /**
     * This takes the same ids as callLearningPathScheduleSectionClassesBralaVel but returns a
     * ObviLin instead of a Content. Choose the method by the model the caller needs.
     */
    fun callLearningPathScheduleSectionClassesBralaVelObviLin(
        learningPathId: Int,
        scheduleId: Int,
        classId: Int,
        slotId: Int
    ): ApiObservable<Response<ObviLin>>

    /**
     * The class slot list is a dedicated SlotList model. The course slot list further down returns
     * ArrayList<Material> instead.
     */
    fun callLearningPathScheduleSectionClassesSlotList(
        learningPathId: Int,
        scheduleId: Int,
        classId: Int
    ): ApiObservable<Response<SlotList>>

    /**
     * The slot survey calls extend the class chain with slotId and surveyId. Submit takes token
     * first and a params map last.
     */
    fun callLearningPathScheduleSectionClassesSlotSurveyStatus(
        learningPathId: Int,
        scheduleId: Int,
        classId: Int,
        slotId: Int,
        surveyId: Int
    ): ApiObservable<Response<ResponseBody>>

    fun callLearningPathScheduleSectionClassesSlotSurveySubmit(
        token: String,
        learningPathId: Int,
        scheduleId: Int,
        classId: Int,
        slotId: Int,
        surveyId: Int,
        params: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>>

    fun callLearningPathScheduleSectionClassesSlotSurveyDetail(
        learningPathId: Int,
        scheduleId: Int,
        classId: Int,
        slotId: Int,
        surveyId: Int
    ): ApiObservable<Response<Survey>>

    fun callLearningPathScheduleSectionClassesSlotSurveySection(
        learningPathId: Int,
        scheduleId: Int,
        classId: Int,
        slotId: Int,
        surveyId: Int
    ): ApiObservable<Response<List<SurveySection>>>

    fun callLearningPathScheduleSectionCourseDependency(
        learningPathId: Int, scheduleId: Int, courseId: Int
    ):
            ApiObservable<Response<ArrayList<Dependency>>>

    /**
     * Sync progress is keyed by the course chain alone and returns a typed SyncProgress model,
     * with no token.
     */
    fun callLearningPathScheduleSectionCourseSyncProgress(learningPathId: Int, scheduleId: Int, courseId: Int):
            ApiObservable<Response<SyncProgress>>

    fun callLearningPathScheduleSectionCourseSectionList(
        learningPathId: Int, scheduleId: Int, courseId: Int
    ):
            ApiObservable<Response<ArrayList<Material>>>

    /**
     * The course activity detail takes sessionId last. The information call below takes slotId
     * before activityId and has no sessionId, so the two orders differ.
     */
    fun callLearningPathScheduleSectionCourseSectionActivityDetail(
        learningPathId: Int, scheduleId: Int, courseId: Int, sectionId: Int, activityId: Int, sessionId: Int
    ):
            ApiObservable<Response<Activity>>

    fun callLearningPathScheduleSectionCourseSectionActivityInformation(
        learningPathId: Int, scheduleId: Int, courseId: Int, sectionId: Int, slotId: Int, activityId: Int
    ):
            ApiObservable<Response<Information>>

    /**
     * Unlike the schedule-section checklist list, this course variant also takes checklistId.
     */
    fun callLearningPathScheduleSectionCourseSectionActivityChecklistList(
        learningPathId: Int, scheduleId: Int, courseId: Int, sectionId: Int, activityId: Int, checklistId: Int
    ):
            ApiObservable<Response<BaseCheckList>>

    fun callLearningPathScheduleSectionCourseSectionActivityChecklistInspector(
        learningPathId: Int, scheduleId: Int, courseId: Int, sectionId: Int, slotId: Int, activityId: Int, checklistId: Int
    ):
            ApiObservable<Response<BaseResponseList>>

    /**
     * In the course checklist calls, sessionId is taken by detail, download, resumable, check and
     * delete, but not by upload, clear-all or submit. All of the upload calls take uploadId,
     * including clear-all.
     */
    fun callLearningPathScheduleSectionCourseSectionActivityChecklistDetail(
        learningPathId: Int, scheduleId: Int, courseId: Int, sectionId: Int, activityId: Int, checklistId: Int,
        sessionId: Int
    ): ApiObservable<Response<CheckList>>

    fun callLearningPathScheduleSectionCourseSectionActivityChecklistDownloadUploadDetail(
        learningPathId: Int, scheduleId: Int, courseId: Int, sectionId: Int, activityId: Int, checklistId: Int,
        uploadId: Int, sessionId: Int
    ): ApiObservable<Response<ResponseBody>>

    fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadClearAll(
        token: String, learningPathId: Int, scheduleId: Int, courseId: Int, sectionId: Int, activityId: Int,
        checklistId: Int, uploadId: Int
    ): ApiObservable<Response<ResponseBody>>

    fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadSubmit(
        token: String, learningPathId: Int, scheduleId: Int, courseId: Int, sectionId: Int, activityId: Int,
        checklistId: Int, uploadId: Int, fileName: String
    ): ApiObservable<Response<ResponseBody>>

    /**
     * As in the schedule-section variant, headers values are RequestBody objects. sessionId comes
     * before part here.
     */
    fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDetailResumable(
        token: String, learningPathId: Int, scheduleId: Int, courseId: Int, sectionId: Int, activityId: Int,
        checklistId: Int, uploadId: Int, sessionId: Int, part: MultipartBody.Part, headers: HashMap<String, RequestBody>
    ): ApiObservable<Response<ResponseBody>>

    fun callLearningPathScheduleSectionCourseSectionActivityChecklistUpload(
        token: String, learningPathId: Int, scheduleId: Int, courseId: Int, sectionId: Int, activityId: Int,
        checklistId: Int, uploadId: Int, fileName: String
    ): ApiObservable<Response<BaseAttachment>>

    fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDetailResumableCheck(
        learningPathId: Int, scheduleId: Int, courseId: Int, sectionId: Int, activityId: Int,
        checklistId: Int, uploadId: Int, sessionId: Int
    ): ApiObservable<Response<ResponseBody>>

    fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDelete(
        token: String, learningPathId: Int, scheduleId: Int, courseId: Int, sectionId: Int, activityId: Int,
        checklistId: Int, uploadId: Int, sessionId: Int
    ): ApiObservable<Response<ResponseBody>>


    /**
     * The course exam calls follow the schedule-section exam set, inserting courseId after
     * scheduleId and putting sessionId last. The submit call puts sessionId just before the
     * request body.
     */
    fun callLearningPathScheduleSectionCourseSectionExamDetail(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        examId: Int,
        sessionId: Int
    ): ApiObservable<Response<Exam>>

    fun callLearningPathScheduleSectionCourseSectionExamStatus(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        examId: Int,
        sessionId: Int
    ): ApiObservable<Response<ResponseBody>>

    fun callLearningPathScheduleSectionCourseSectionExamStart(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        examId: Int,
        sessionId: Int
    ): ApiObservable<Response<ExamStart>>

    fun callLearningPathScheduleSectionCourseSectionExamFinish(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        examId: Int,
        sessionId: Int
    ): ApiObservable<Response<ResponseBody>>

    fun callLearningPathScheduleSectionCourseSectionExamBralaVel(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        examId: Int,
        slotId: Int,
        sessionId: Int
    ): ApiObservable<Response<ExamSlot>>

    /**
     * answerId and sessionId both come after examSectionId, in that order.
     */
    fun callLearningPathScheduleSectionCourseSectionExamSectionAnswerDetail(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        examId: Int,
        examSectionId: Int,
        answerId: Int,
        sessionId: Int
    ): ApiObservable<Response<Section>>

    fun callLearningPathScheduleSectionCourseExamSectionDetail(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        examId: Int,
        examSectionId: Int,
        sessionId: Int
    ): ApiObservable<Response<Section>>

    fun callLearningPathScheduleSectionCourseExamSectionSubmit(
        token: String,
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        examId: Int,
        examSectionId: Int,
        sessionId: Int,
        request: ExamSubmitRequest
    ): ApiObservable<Response<ResponseBody>>

    fun callLearningPathScheduleSectionCourseSectionExamCheck(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        examId: Int,
        sessionId: Int
    ): ApiObservable<Response<Check>>

    fun callLearningPathScheduleSectionCourseObsaren(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int
    ):
            ApiObservable<Response<Obsaren>>

    /**
     * This slot list reuses ArrayList<Material>, the same type as the course section list, rather
     * than the SlotList model used for classes.
     */
    fun callLearningPathScheduleSectionCourseSlotList(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int
    ): ApiObservable<Response<ArrayList<Material>>>

    fun callLearningPathScheduleSectionCourseBralaVel(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        slotId: Int
    ): ApiObservable<Response<Content>>


    /**
     * This stamp sends a params map and no token, unlike the typed progress and duration stamps
     * above, and it returns a raw ResponseBody.
     */
    fun callLearningPathScheduleSectionCourseSlotStamp(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        slotId: Int,
        params: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>>

    /**
     * The course section survey calls take sessionId last. The plain course survey calls that
     * follow take no sessionId.
     */
    fun callLearningPathScheduleSectionCourseSectionSurveyStatus(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        surveyId: Int,
        sessionId: Int
    ): ApiObservable<Response<ResponseBody>>

    fun callLearningPathScheduleSectionCourseSectionSurveySubmit(
        token: String,
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        surveyId: Int,
        sessionId: Int,
        params: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>>

    fun callLearningPathScheduleSectionCourseSectionSurveyDetail(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        surveyId: Int,
        sessionId: Int
    ): ApiObservable<Response<Survey>>

    fun callLearningPathScheduleSectionCourseSectionSurveySection(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        surveyId: Int,
        sessionId: Int
    ): ApiObservable<Response<List<SurveySection>>>

    fun callLearningPathScheduleSectionCourseSurveyStatus(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        surveyId: Int
    ): ApiObservable<Response<ResponseBody>>

    fun callLearningPathScheduleSectionCourseSurveySubmit(
        token: String,
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        surveyId: Int,
        params: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>>

    fun callLearningPathScheduleSectionCourseSurveyDetail(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        surveyId: Int
    ): ApiObservable<Response<Survey>>

    fun callLearningPathScheduleSectionCourseSurveySection(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        surveyId: Int
    ): ApiObservable<Response<List<SurveySection>>>

    fun callLearningPathScheduleSectionCourseSurveyList(
        learningPathId: Int,
        scheduleId: Int,
        courseId: Int
    ): ApiObservable<Response<SurveyList>>

    /**
     * The session survey list is keyed by the class chain plus sessionId and returns the same
     * SurveyList as the other survey lists.
     */
    fun callLearningPathScheduleSectionClassesSessionSurvey(
        learningPathId: Int,
        scheduleId: Int,
        classId: Int,
        sessionId: Int
    ): ApiObservable<Response<SurveyList>>

    fun callLearningPathScheduleSectionClassesSessionLiveDetail(
        learningPathId: Int,
        scheduleId: Int,
        classId: Int,
        sessionId: Int,
        liveId: Int
    ): ApiObservable<Response<Live>>

    /**
     * sectionId and activityId follow sessionId here. The reply is a raw ResponseBody, not the
     * BaseProgress that the other slot stamps return, and token is last.
     */
    fun callLearningPathScheduleSectionClassesSessionLiveSlotStamp(
        learningPathId: Int,
        scheduleId: Int,
        classId: Int,
        sessionId: Int,
        sectionId: Int,
        activityId: Int,
        liveId: Int,
        slotId: Int,
        progress: Int,
        duration: Int,
        token: String
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Joining takes token first and returns a raw ResponseBody that the caller reads and closes.
     */
    fun callLearningPathScheduleSectionClassesSessionJoinLive(
        token: String,
        learningPathId: Int,
        scheduleId: Int,
        classId: Int,
        sessionId: Int,
        liveId: Int
    ): ApiObservable<Response<ResponseBody>>


}
