/*
 * Adapts the injected LearningPathSchedule service to the LearningPathScheduleRepository interface
 * for learning-path schedules and the classes, courses, events, exams, surveys, checklists, forms
 * and progress stamps under them. Each method hands its ids and request values to one service
 * method held in mServices and returns an ApiObservable of a retrofit2 Response. Calls with a
 * typed model result build a Gson TypeToken for that model and pass each emitted Response through
 * mapSingleResponse with flatMap. Calls typed ResponseBody or Void return the service observable
 * untouched. The class keeps no state besides mServices, so it puts no order on its calls.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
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
import com.talsazo.hrd.data.remote.service.LearningPathSchedule

import com.google.gson.reflect.TypeToken

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response

import reactive.ApiObservable


/**
 * mServices is the only field, and every method delegates to it. The class adds no caching, retry,
 * threading or argument checks. Scheduling and errors therefore come from the ApiObservable that
 * the service returns, and decoding comes from mapSingleResponse. To add an endpoint, add a
 * service method and forward to it here in the same way. Build a TypeToken only when the result
 * should be decoded into a model.
 */
class LearningPathScheduleRepositoryImpl(private val mServices: LearningPathSchedule) :
    LearningPathScheduleRepository {

    /**
     * The params map goes to the service unchanged after the three ids, and this method adds no
     * keys of its own. The reply is decoded into ContentConflictResponse. That is also the model
     * used by the path-level callLearningPathScheduleConflictValidation, which takes only
     * learningPathId and no map.
     */
    override fun callClassesSLPScheduleConflictValidation(
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int,
        params: HashMap<String, Any>
    ): ApiObservable<Response<ContentConflictResponse>> {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, and that is
        // what mapSingleResponse receives. For a plain class such as ContentConflictResponse it is
        // just that class. The same pattern is what keeps the element types in the list results
        // further down.
        val type = object : TypeToken<ContentConflictResponse>() {}.type
        // flatMap replaces each emitted Response with the result of mapSingleResponse(type). The
        // caller therefore gets the mapped Response<ContentConflictResponse> and never the
        // service's own Response object.
        return mServices.callClassesSLPScheduleConflictValidation(
            learningPathId,
            learningPathSectionId,
            classesId,
            params
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * This method does no decoding. The service observable is returned as is, with a raw
     * ResponseBody. The caller has to read the body and close it, as with any OkHttp ResponseBody.
     * The csrftoken is forwarded first, ahead of the ids and the log request.
     */
    override fun callClassesSLPScheduleConflictValidationLog(
        csrftoken: String,
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int,
        contentConflictLogRequest: ContentConflictLogRequest
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesSLPScheduleConflictValidationLog(
            csrftoken,
            learningPathId,
            learningPathSectionId,
            classesId,
            contentConflictLogRequest
        )
    }

    /**
     * The type built here is ArrayList<Dependency>, a parameterized type with Dependency as its
     * argument. If ArrayList::class.java were passed alone, no element type would survive, and
     * Gson would fill the list with generic maps instead of Dependency objects. Only
     * learningPathId is sent.
     */
    override fun callExternalTrainingDependency(
        learningPathId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> {
        val type = object : TypeToken<ArrayList<Dependency>>() {}.type
        return mServices.callExternalTrainingDependency(learningPathId)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * This is the class-session exam entry that takes a passcode. The passcode string is forwarded
     * unchanged after five ids, and the reply is decoded as PassScoreStatus. The course-section
     * exam and callPasscodeLearningPathExam use the same result model, but they identify the exam
     * by a different set of ids.
     */
    override fun callLearningPathClassExam(
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int,
        sessionId: Int,
        examId: Int,
        passcode: String
    ): ApiObservable<Response<PassScoreStatus>> {
        val type = object : TypeToken<PassScoreStatus>() {}.type
        return mServices.callLearningPathClassExam(
            learningPathId,
            learningPathSectionId,
            classesId,
            sessionId,
            examId,
            passcode
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * This stamps flash-card use inside a course section. The caller supplies one duration and a
     * device string, and both go to the service unchanged after the five ids. The reply is decoded
     * as BaseProgress, the same model the schedule-level flash card and slot stamps return.
     */
    override fun callLearningPathCourseFlashCardStamp(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        materialId: Int,
        device: String,
        duration: Int
    ): ApiObservable<Response<BaseProgress>> {
        val type = object : TypeToken<BaseProgress>() {}.type
        return mServices.callLearningPathCourseFlashCardStamp(
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            materialId,
            device,
            duration
        ).flatMap { it.mapSingleResponse(type) }
    }

    override fun callLearningPathCourseSectionExam(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        contentId: Int,
        examId: Int,
        passcode: String
    ): ApiObservable<Response<PassScoreStatus>> {
        val type = object : TypeToken<PassScoreStatus>() {}.type
        return mServices.callLearningPathCourseSectionExam(
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            contentId,
            examId,
            passcode
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * This method takes the same nine parameters as the audio, video and external-video stamps.
     * When it calls the service, it inserts the fixed value 100 between lastDuration and device,
     * so callers cannot set that argument through this method. The other inputs pass in the order
     * received, and no range check is made on the three durations.
     */
    override fun callLearningPathScheduleArticleSlotStamp(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        materialId: Int,
        slotId: Int,
        durationStart: Int,
        durationEnd: Int,
        lastDuration: Int,
        device: String
    ): ApiObservable<Response<BaseProgress>> {
        val type = object : TypeToken<BaseProgress>() {}.type
        return mServices.callLearningPathScheduleArticleSlotStamp(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            materialId,
            slotId,
            durationStart,
            durationEnd,
            lastDuration,
            100,
            device
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Nothing is decoded here. A Response<Void> body can only be null, so a caller has to judge
     * success from the status code and headers of the Response. The csrftoken and the
     * CancelContentRequest are forwarded together with learningPathId.
     */
    override fun callLearningPathScheduleCancelContent(
        csrftoken: String,
        learningPathId: Int,
        cancelContentRequest: CancelContentRequest
    ): ApiObservable<Response<Void>> {
        return mServices.callLearningPathScheduleCancelContent(csrftoken, learningPathId, cancelContentRequest)
    }

    /**
     * Reads an article inside a class session and decodes it as ObviLin, the same model
     * the course and schedule article details use.
     */
    override fun callLearningPathScheduleClassSectionArticleDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int,
        sessionId: Int,
        materialId: Int
    ): ApiObservable<Response<ObviLin>> {
        // Five ids are forwarded in declaration order. sessionId sits between classesId and
        // materialId, and that is what tells this call apart from the course-section article call,
        // which takes courseId and courseSectionId instead.
        val type = object : TypeToken<ObviLin>() {}.type
        return mServices.callLearningPathScheduleClassSectionArticleDetail(
            learningPathId,
            learningPathSectionId,
            classesId,
            sessionId,
            materialId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The service receives classesId before learningPathScheduleId. That is the reverse of the
     * usual path, section, schedule ordering in this class, so keep this order if the signature
     * changes. The reply is decoded as Classes, the same model the event detail and program-event
     * detail calls use.
     */
    override fun callLearningPathScheduleClassesProgramDetail(
        learningPathId: Int,
        classesId: Int,
        learningPathScheduleId: Int
    ): ApiObservable<Response<Classes>> {
        val type = object : TypeToken<Classes>() {}.type
        return mServices.callLearningPathScheduleClassesProgramDetail(learningPathId, classesId, learningPathScheduleId)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * This is the path-wide form of the conflict check. There is no section, class or params map,
     * only learningPathId, and the result model is the same ContentConflictResponse.
     */
    override fun callLearningPathScheduleConflictValidation(
        learningPathId: Int
    ): ApiObservable<Response<ContentConflictResponse>> {
        val type = object : TypeToken<ContentConflictResponse>() {}.type
        return mServices.callLearningPathScheduleConflictValidation(learningPathId)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * This is the path-level counterpart of callClassesSLPScheduleConflictValidationLog. It sends
     * csrftoken, learningPathId and the log request, and it hands back the raw ResponseBody
     * without decoding.
     */
    override fun callLearningPathScheduleConflictValidationLog(
        csrftoken: String,
        learningPathId: Int,
        contentConflictLogRequest: ContentConflictLogRequest
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleConflictValidationLog(csrftoken, learningPathId, contentConflictLogRequest)
    }

    /**
     * The reply is decoded as ObviLin, like the class-session article detail. Here the content is
     * located by course and course section, with materialId last.
     */
    override fun callLearningPathScheduleCourseSectionArticleDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        materialId: Int
    ): ApiObservable<Response<ObviLin>> {
        val type = object : TypeToken<ObviLin>() {}.type
        return mServices.callLearningPathScheduleCourseSectionArticleDetail(
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            materialId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * This returns the path-level dependency list as ArrayList<Dependency>. Its TypeToken has the
     * same shape as the one in callExternalTrainingDependency, and only learningPathId is sent.
     */
    override fun callLearningPathScheduleDependency(
        learningPathId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> {
        val type = object : TypeToken<ArrayList<Dependency>>() {}.type
        return mServices.callLearningPathScheduleDependency(learningPathId)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * This decodes the whole learning path as a LearningPath. Of the calls in this class, only
     * this one uses that model.
     */
    override fun callLearningPathScheduleDetail(learningPathId: Int): ApiObservable<Response<LearningPath>> {
        val type = object : TypeToken<LearningPath>() {}.type
        return mServices.callLearningPathScheduleDetail(learningPathId)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * This method takes the nine arguments of the audio and video stamps, plus page, which goes
     * last, after device. The service method it calls is named
     * callLearningPathScheduleDocumentStamp, without the Slot in this method's name, so look for
     * that name when tracing the request.
     */
    override fun callLearningPathScheduleDocumentSlotStamp(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        materialId: Int,
        slotId: Int,
        durationStart: Int,
        durationEnd: Int,
        lastDuration: Int,
        device: String,
        page: Int
    ): ApiObservable<Response<BaseProgress>> {
        val type = object : TypeToken<BaseProgress>() {}.type
        return mServices.callLearningPathScheduleDocumentStamp(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            materialId,
            slotId,
            durationStart,
            durationEnd,
            lastDuration,
            device,
            page
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The image comes back as a raw ResponseBody, so the caller reads the bytes itself. imageName
     * is forwarded exactly as given.
     */
    override fun callLearningPathScheduleObsarenImage(
        learningPathId: Int,
        imageName: String
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleObsarenImage(learningPathId, imageName)
    }

    /**
     * Path-level certificate, decoded as Obsaren. The course and event certificate calls
     * below use the same model.
     */
    override fun callLearningPathScheduleEcertification(learningPathId: Int): ApiObservable<Response<Obsaren>> {
        // Only learningPathId is sent. The course-level and event-level certificate calls also
        // need a section id, plus a course id or a schedule id.
        val type = object : TypeToken<Obsaren>() {}.type
        return mServices.callLearningPathScheduleEcertification(learningPathId)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Enrollment at path level is decoded as a Transaction.
     * callLearningPathScheduleSectionEventEnroll decodes the same model, but that call also needs
     * section and schedule ids.
     */
    override fun callLearningPathScheduleEnroll(learningPathId: Int): ApiObservable<Response<Transaction>> {
        val type = object : TypeToken<Transaction>() {}.type
        return mServices.callLearningPathScheduleEnroll(learningPathId)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * This is the schedule-level flash card stamp. In place of the course and course-section ids
     * of callLearningPathCourseFlashCardStamp, it takes learningPathScheduleId, and it sends one
     * duration and not a start, end and last-duration range.
     */
    override fun callLearningPathScheduleFlashCardStamp(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        materialId: Int,
        device: String,
        duration: Int
    ): ApiObservable<Response<BaseProgress>> {
        val type = object : TypeToken<BaseProgress>() {}.type
        return mServices.callLearningPathScheduleFlashCardStamp(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            materialId,
            device,
            duration
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The form list is decoded as a FormList for the whole path, without section or schedule ids.
     */
    override fun callLearningPathScheduleFormList(learningPathId: Int): ApiObservable<Response<FormList>> {
        val type = object : TypeToken<FormList>() {}.type
        return mServices.callLearningPathScheduleFormList(learningPathId)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The form status is not decoded here. The caller gets the raw ResponseBody and has to parse
     * it.
     */
    override fun callLearningPathScheduleFormStatus(
        learningPathId: Int,
        formId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleFormStatus(learningPathId, formId)
    }

    /**
     * The formAnswer map is forwarded as the last argument, after csrftoken, learningPathId and
     * formId. The reply stays a raw ResponseBody.
     */
    override fun callLearningPathScheduleFormSubmit(
        csrftoken: String,
        learningPathId: Int,
        formId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleFormSubmit(
            csrftoken,
            learningPathId,
            formId,
            formAnswer
        )
    }

    /**
     * This forwards to callLearningPathScheduleAudioSlotStamp, a service name without the LM part.
     * durationStart, durationEnd and lastDuration pass through unchecked, so a start after the
     * end, or negative values, reach the service as given. The reply is decoded as BaseProgress.
     */
    override fun callLearningPathScheduleLMAudioSlotStamp(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        materialId: Int,
        slotId: Int,
        durationStart: Int,
        durationEnd: Int,
        lastDuration: Int,
        device: String
    ): ApiObservable<Response<BaseProgress>> {
        val type = object : TypeToken<BaseProgress>() {}.type
        return mServices.callLearningPathScheduleAudioSlotStamp(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            materialId,
            slotId,
            durationStart,
            durationEnd,
            lastDuration,
            device
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * This has the same shape as the audio stamp but targets
     * callLearningPathScheduleExternalVideoSlotStamp. Unlike the article stamp, no fixed extra
     * argument is added, and the nine inputs keep their order.
     */
    override fun callLearningPathScheduleLMExternalVideoSlotStamp(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        materialId: Int,
        slotId: Int,
        durationStart: Int,
        durationEnd: Int,
        lastDuration: Int,
        device: String
    ): ApiObservable<Response<BaseProgress>> {
        val type = object : TypeToken<BaseProgress>() {}.type
        return mServices.callLearningPathScheduleExternalVideoSlotStamp(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            materialId,
            slotId,
            durationStart,
            durationEnd,
            lastDuration,
            device
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * This has the same nine-argument shape and calls callLearningPathScheduleVideoSlotStamp. The
     * BaseProgress decoding matches that of the other schedule stamps.
     */
    override fun callLearningPathScheduleLMVideoSlotStamp(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        materialId: Int,
        slotId: Int,
        durationStart: Int,
        durationEnd: Int,
        lastDuration: Int,
        device: String
    ): ApiObservable<Response<BaseProgress>> {
        val type = object : TypeToken<BaseProgress>() {}.type
        return mServices.callLearningPathScheduleVideoSlotStamp(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            materialId,
            slotId,
            durationStart,
            durationEnd,
            lastDuration,
            device
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The filter map is forwarded as given next to learningPathId. The reply is decoded as
     * BaseResponseList, the same generic list model the checklist inspector calls return.
     */
    override fun callLearningPathScheduleList(
        learningPathId: Int,
        filter: HashMap<String, Any>
    ): ApiObservable<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callLearningPathScheduleList(learningPathId, filter)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The messenger data for the path is decoded as Messenger, and only learningPathId is needed.
     */
    override fun callLearningPathScheduleMessenger(learningPathId: Int): ApiObservable<Response<Messenger>> {
        val type = object : TypeToken<Messenger>() {}.type
        return mServices.callLearningPathScheduleMessenger(learningPathId)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The section list comes back as ArrayList<Material>. The TypeToken keeps Material as the
     * element type, so the items come out as Material objects, the same as in the course section
     * list and course slot list calls.
     */
    override fun callLearningPathScheduleSection(learningPathId: Int): ApiObservable<Response<ArrayList<Material>>> {
        val type = object : TypeToken<ArrayList<Material>>() {}.type
        return mServices.callLearningPathScheduleSection(learningPathId)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * This reads one checklist under a schedule activity and decodes it as CheckList. The five ids
     * are forwarded in declaration order.
     */
    override fun callLearningPathScheduleSectionActivityChecklistDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        activityId: Int,
        checklistId: Int
    ): ApiObservable<Response<CheckList>> {
        val type = object : TypeToken<CheckList>() {}.type
        return mServices.callLearningPathScheduleSectionActivityChecklistDetail(
            learningPathId, learningPathSectionId, learningPathScheduleId, activityId, checklistId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The file is returned as a raw ResponseBody, and nothing is decoded. fileId selects the file
     * within the checklist, and the caller streams or saves the bytes.
     */
    override fun callLearningPathScheduleSectionActivityChecklistDownloadUploadDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionActivityChecklistDownloadUploadDetail(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            activityId,
            checklistId,
            fileId
        )
    }

    /**
     * The inspector list is decoded as BaseResponseList and not as a dedicated model. The caller
     * therefore works with the generic list structure.
     */
    override fun callLearningPathScheduleSectionActivityChecklistInspector(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        activityId: Int,
        checklistId: Int
    ): ApiObservable<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callLearningPathScheduleSectionActivityChecklistInspector(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            activityId,
            checklistId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * This lists the checklists of an activity as BaseCheckList. It needs no checklistId, unlike
     * the detail, inspector and QR code calls.
     */
    override fun callLearningPathScheduleSectionActivityChecklistList(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        activityId: Int
    ): ApiObservable<Response<BaseCheckList>> {
        val type = object : TypeToken<BaseCheckList>() {}.type
        return mServices.callLearningPathScheduleSectionActivityChecklistList(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            activityId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The QR code data for one checklist is decoded as BaseQrCode, the same model the class-level
     * QR code calls use.
     */
    override fun callLearningPathScheduleSectionActivityChecklistQrCode(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        activityId: Int,
        checklistId: Int
    ): ApiObservable<Response<BaseQrCode>> {
        val type = object : TypeToken<BaseQrCode>() {}.type
        return mServices.callLearningPathScheduleSectionActivityChecklistQrCode(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            activityId,
            checklistId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Only a fileName is sent with the ids, and no MultipartBody part is attached. The reply is
     * decoded as BaseAttachment. The bytes of a file are carried by the Resumable call, which
     * takes a body part and a map of parts.
     */
    override fun callLearningPathScheduleSectionActivityChecklistUpload(
        csrftoken: String,
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        activityId: Int,
        checklistId: Int,
        fileName: String
    ): ApiObservable<Response<BaseAttachment>> {
        val type = object : TypeToken<BaseAttachment>() {}.type
        return mServices.callLearningPathScheduleSectionActivityChecklistUpload(
            csrftoken,
            learningPathId,
            learningPathSectionId,
            activityId,
            learningPathScheduleId,
            checklistId,
            fileName
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * This removes every upload of the checklist in one call. It needs the csrftoken and the ids,
     * but no fileId, and the reply stays a raw ResponseBody.
     */
    override fun callLearningPathScheduleSectionActivityChecklistUploadClearAll(
        csrftoken: String,
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        activityId: Int,
        checklistId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionActivityChecklistUploadClearAll(
            csrftoken,
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            activityId,
            checklistId
        )
    }

    /**
     * This deletes a single upload, chosen by fileId. The csrftoken goes first, and the reply is
     * left undecoded.
     */
    override fun callLearningPathScheduleSectionActivityChecklistUploadDelete(
        csrftoken: String,
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionActivityChecklistUploadDelete(
            csrftoken,
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            activityId,
            checklistId,
            fileId
        )
    }

    /**
     * The multipart body part and the fileUpload map of RequestBody values are passed last, after
     * fileId. The repository neither builds nor inspects these parts, so their names and content
     * types are set by the caller.
     */
    override fun callLearningPathScheduleSectionActivityChecklistUploadDetailResumable(
        csrftoken: String,
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionActivityChecklistUploadDetailResumable(
            csrftoken,
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            activityId,
            checklistId,
            fileId,
            body,
            fileUpload
        )
    }

    /**
     * This is the check paired with the Resumable upload. It uses the same ids and fileId, but no
     * csrftoken or body, and it returns a raw ResponseBody for the caller to interpret.
     */
    override fun callLearningPathScheduleSectionActivityChecklistUploadDetailResumableCheck(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionActivityChecklistUploadDetailResumableCheck(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            activityId,
            checklistId,
            fileId
        )
    }

    /**
     * The note string goes last with the ids and csrftoken. No file data is sent here, and the
     * reply is not decoded.
     */
    override fun callLearningPathScheduleSectionActivityChecklistUploadSubmit(
        csrftoken: String,
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        activityId: Int,
        checklistId: Int,
        note: String
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionActivityChecklistUploadSubmit(
            csrftoken,
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            activityId,
            checklistId,
            note
        )
    }

    /**
     * The activity dependency list uses the ArrayList<Dependency> TypeToken pattern, so the
     * element types survive decoding.
     */
    override fun callLearningPathScheduleSectionActivityDependency(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        activityId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> {
        val type = object : TypeToken<ArrayList<Dependency>>() {}.type
        return mServices.callLearningPathScheduleSectionActivityDependency(
            learningPathId, learningPathSectionId, learningPathScheduleId, activityId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The activity is decoded as Activity from four ids. The course-section variant reaches the
     * same model through course, course-section and material ids.
     */
    override fun callLearningPathScheduleSectionActivityDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        activityId: Int
    ): ApiObservable<Response<Activity>> {
        val type = object : TypeToken<Activity>() {}.type
        return mServices.callLearningPathScheduleSectionActivityDetail(
            learningPathId, learningPathSectionId, learningPathScheduleId, activityId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The schedule id fills the slot segment, as in callLearningPathScheduleSectionActivityDetail.
     */
    override fun callLearningPathScheduleSectionActivityInformation(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        activityId: Int
    ): ApiObservable<Response<Information>> {
        // The information reply is decoded as Information. The four ids are forwarded in the order
        // received.
        val type = object : TypeToken<Information>() {}.type
        return mServices.callLearningPathScheduleSectionActivityInformation(
            learningPathId, learningPathSectionId, learningPathScheduleId, activityId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The article dependencies are decoded as ArrayList<Dependency>, using only the path, section
     * and schedule ids.
     */
    override fun callLearningPathScheduleSectionArticleDependency(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> {
        val type = object : TypeToken<ArrayList<Dependency>>() {}.type
        return mServices.callLearningPathScheduleSectionArticleDependency(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The article detail is decoded as ObviLin. The audio, document, video, external-video and
     * flash card detail calls in this class decode into the same model.
     */
    override fun callLearningPathScheduleSectionArticleDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int
    ): ApiObservable<Response<ObviLin>> {
        val type = object : TypeToken<ObviLin>() {}.type
        return mServices.callLearningPathScheduleSectionArticleDetail(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The audio dependencies use the same three ids and the same ArrayList<Dependency> decoding as
     * the article dependencies.
     */
    override fun callLearningPathScheduleSectionAudioDependency(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> {
        val type = object : TypeToken<ArrayList<Dependency>>() {}.type
        return mServices.callLearningPathScheduleSectionAudioDependency(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The audio detail is decoded as ObviLin from the path, section and schedule ids.
     */
    override fun callLearningPathScheduleSectionAudioDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int
    ): ApiObservable<Response<ObviLin>> {
        val type = object : TypeToken<ObviLin>() {}.type
        return mServices.callLearningPathScheduleSectionAudioDetail(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The code string is forwarded unchanged with three ids. The reply is decoded as the nested
     * type CheckInPath.Progress.Detail and not as the whole CheckInPath that the progress call
     * below returns.
     */
    override fun callLearningPathScheduleSectionClassesCheckIn(
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int,
        code: String
    ): ApiObservable<Response<CheckInPath.Progress.Detail>> {
        val type = object : TypeToken<CheckInPath.Progress.Detail>() {}.type
        return mServices.callLearningPathScheduleSectionClassesCheckIn(
            learningPathId, learningPathSectionId, classesId, code
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * This fetches the whole check-in state as CheckInPath. Its nested Progress.Detail is the type
     * a single check-in returns.
     */
    override fun callLearningPathScheduleSectionClassesCheckInProgress(
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int
    ): ApiObservable<Response<CheckInPath>> {
        val type = object : TypeToken<CheckInPath>() {}.type
        return mServices.callLearningPathScheduleSectionClassesCheckInProgress(
            learningPathId, learningPathSectionId, classesId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The curriculum is decoded as Curriculum. callLearningPathScheduleSectionClassesReserveList
     * uses the same model for its reply with the same three ids.
     */
    override fun callLearningPathScheduleSectionClassesCurriculumList(
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int
    ): ApiObservable<Response<Curriculum>> {
        val type = object : TypeToken<Curriculum>() {}.type
        return mServices.callLearningPathScheduleSectionClassesCurriculumList(
            learningPathId,
            learningPathSectionId,
            classesId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The class-session exam check is decoded as Check. The course-section and schedule exam
     * checks return the same model from their own id sets.
     */
    override fun callLearningPathScheduleSectionClassesExamCheck(
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int,
        sessionId: Int,
        examId: Int
    ): ApiObservable<Response<Check>> {
        val type = object : TypeToken<Check>() {}.type
        return mServices.callLearningPathScheduleSectionClassesExamCheck(
            learningPathId,
            learningPathSectionId,
            classesId,
            sessionId,
            examId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The exam detail is decoded as Exam, and sessionId and examId come after the class ids.
     */
    override fun callLearningPathScheduleSectionClassesExamDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int,
        sessionId: Int,
        examId: Int
    ): ApiObservable<Response<Exam>> {
        val type = object : TypeToken<Exam>() {}.type
        return mServices.callLearningPathScheduleSectionClassesExamDetail(
            learningPathId,
            learningPathSectionId,
            classesId,
            sessionId,
            examId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Finishing the exam returns a raw ResponseBody with nothing decoded. It takes the same five
     * ids as the check, detail and start calls.
     */
    override fun callLearningPathScheduleSectionClassesExamFinish(
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int,
        sessionId: Int,
        examId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionClassesExamFinish(
            learningPathId,
            learningPathSectionId,
            classesId,
            sessionId,
            examId
        )
    }

    /**
     * This takes examSectionId on top of the five exam ids and decodes the reply as Section.
     */
    override fun callLearningPathScheduleSectionClassesExamSectionDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int,
        sessionId: Int,
        examId: Int,
        examSectionId: Int
    ): ApiObservable<Response<Section>> {
        val type = object : TypeToken<Section>() {}.type
        return mServices.callLearningPathScheduleSectionClassesExamSectionDetail(
            learningPathId,
            learningPathSectionId,
            classesId,
            sessionId,
            examId,
            examSectionId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The parameter is named srftoken here and is forwarded first. The ExamSubmitRequest goes
     * last, and the reply stays a raw ResponseBody.
     */
    override fun callLearningPathScheduleSectionClassesExamSectionSubmit(
        srftoken: String,
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int,
        sessionId: Int,
        examId: Int,
        examSectionId: Int,
        examSubmit: ExamSubmitRequest
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionClassesExamSectionSubmit(
            srftoken,
            learningPathId,
            learningPathSectionId,
            classesId,
            sessionId,
            examId,
            examSectionId,
            examSubmit
        )
    }

    /**
     * Starting the exam is decoded as ExamStart, the same model the course-section and schedule
     * exam starts return.
     */
    override fun callLearningPathScheduleSectionClassesExamStart(
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int,
        sessionId: Int,
        examId: Int
    ): ApiObservable<Response<ExamStart>> {
        val type = object : TypeToken<ExamStart>() {}.type
        return mServices.callLearningPathScheduleSectionClassesExamStart(
            learningPathId,
            learningPathSectionId,
            classesId,
            sessionId,
            examId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The exam status is not decoded, so the caller parses the raw ResponseBody.
     */
    override fun callLearningPathScheduleSectionClassesExamStatus(
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int,
        sessionId: Int,
        examId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionClassesExamStatus(
            learningPathId,
            learningPathSectionId,
            classesId,
            sessionId,
            examId
        )
    }

    /**
     * This is the class-level QR code, decoded as BaseQrCode from three ids. The schedule and
     * session variants below add one more id each.
     */
    override fun callLearningPathScheduleSectionClassesQrcode(
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int
    ): ApiObservable<Response<BaseQrCode>> {
        val type = object : TypeToken<BaseQrCode>() {}.type
        return mServices.callLearningPathScheduleSectionClassesQrcode(
            learningPathId, learningPathSectionId, classesId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * This adds scheduleId to the class ids, and the reply is still decoded as BaseQrCode.
     */
    override fun callLearningPathScheduleSectionClassesQrcodeSchedule(
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int,
        scheduleId: Int
    ): ApiObservable<Response<BaseQrCode>> {
        val type = object : TypeToken<BaseQrCode>() {}.type
        return mServices.callLearningPathScheduleSectionClassesQrcodeSchedule(
            learningPathId, learningPathSectionId, classesId, scheduleId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * This adds sessionId to the class ids, with the same BaseQrCode decoding.
     */
    override fun callLearningPathScheduleSectionClassesQrcodeSession(
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int,
        sessionId: Int
    ): ApiObservable<Response<BaseQrCode>> {
        val type = object : TypeToken<BaseQrCode>() {}.type
        return mServices.callLearningPathScheduleSectionClassesQrcodeSession(
            learningPathId, learningPathSectionId, classesId, sessionId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The token and EnrollSessionRequest are forwarded with three ids. The reply is a raw
     * ResponseBody, so the reservation result is read by the caller.
     */
    override fun callLearningPathScheduleSectionClassesReserve(
        token: String,
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int,
        enrollSessionRequest: EnrollSessionRequest
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionClassesReserve(token, learningPathId, learningPathSectionId, classesId, enrollSessionRequest)
    }

    override fun callLearningPathScheduleSectionClassesReserveList(
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int
    ): ApiObservable<Response<Curriculum>> {
        val type = object : TypeToken<Curriculum>() {}.type
        return mServices.callLearningPathScheduleSectionClassesReserveList(
            learningPathId,
            learningPathSectionId,
            classesId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The session is decoded as Session from four ids.
     */
    override fun callLearningPathScheduleSectionClassesSessionDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int,
        sessionId: Int
    ): ApiObservable<Response<Session>> {
        val type = object : TypeToken<Session>() {}.type
        return mServices.callLearningPathScheduleSectionClassesSessionDetail(
            learningPathId,
            learningPathSectionId,
            classesId,
            sessionId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Joining live sends csrftoken, four ids and slotId. Nothing is decoded, and the raw
     * ResponseBody goes back to the caller.
     */
    override fun callLearningPathScheduleSectionClassesSessionJoinLive(
        csrftoken: String,
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int,
        sessionId: Int,
        slotId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionClassesSessionJoinLive(csrftoken, learningPathId, learningPathSectionId, classesId, sessionId, slotId)
    }

    /**
     * The live details for a session slot are decoded as Live.
     */
    override fun callLearningPathScheduleSectionClassesSessionLiveDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int,
        sessionId: Int,
        slotId: Int
    ): ApiObservable<Response<Live>> {
        val type = object : TypeToken<Live>() {}.type
        return mServices.callLearningPathScheduleSectionClassesSessionLiveDetail(
            learningPathId,
            learningPathSectionId,
            classesId,
            sessionId,
            slotId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Unlike the schedule slot stamps, this live stamp returns a raw ResponseBody and not
     * BaseProgress. It takes both liveId and slotId, and it takes a separate duration besides
     * durationStart, durationEnd and lastDuration. All eleven values are forwarded in declaration
     * order.
     */
    override fun callLearningPathScheduleSectionClassesSessionLiveSlotStamp(
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int,
        sessionId: Int,
        liveId: Int,
        slotId: Int,
        durationStart: Int,
        durationEnd: Int,
        lastDuration: Int,
        duration: Int,
        device: String
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionClassesSessionLiveSlotStamp(
            learningPathId,
            learningPathSectionId,
            classesId,
            sessionId,
            liveId,
            slotId,
            durationStart,
            durationEnd,
            lastDuration,
            duration,
            device
        )
    }

    /**
     * The session survey list is decoded as SurveyList, the same model as the class, course, event
     * and path survey lists.
     */
    override fun callLearningPathScheduleSectionClassesSessionSurvey(
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int,
        sessionId: Int
    ): ApiObservable<Response<SurveyList>> {
        val type = object : TypeToken<SurveyList>() {}.type
        return mServices.callLearningPathScheduleSectionClassesSessionSurvey(
            learningPathId,
            learningPathSectionId,
            classesId,
            sessionId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The slot content is decoded as Content from the class ids and slotId.
     */
    override fun callLearningPathScheduleSectionClassesBralaVel(
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int,
        slotId: Int
    ): ApiObservable<Response<Content>> {
        val type = object : TypeToken<Content>() {}.type
        return mServices.callLearningPathScheduleSectionClassesBralaVel(
            learningPathId,
            learningPathSectionId,
            classesId,
            slotId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * This takes the same ids as callLearningPathScheduleSectionClassesBralaVel but calls a
     * different service method and decodes ObviLin instead of Content.
     */
    override fun callLearningPathScheduleSectionClassesBralaVelObviLin(
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int,
        slotId: Int
    ): ApiObservable<Response<ObviLin>> {
        // The ids pass in the same order as in callLearningPathScheduleSectionClassesBralaVel, and
        // only the ObviLin TypeToken and the service method differ.
        val type = object : TypeToken<ObviLin>() {}.type
        return mServices.callLearningPathScheduleSectionClassesBralaVelObviLin(
            learningPathId,
            learningPathSectionId,
            classesId,
            slotId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The parameter names here are sectionId and classId, but they fill the same positions as
     * learningPathSectionId and classesId elsewhere. The reply is decoded as SlotList.
     */
    override fun callLearningPathScheduleSectionClassesSlotList(
        learningPathId: Int,
        sectionId: Int,
        classId: Int
    ): ApiObservable<Response<SlotList>> {
        val type = object : TypeToken<SlotList>() {}.type
        return mServices.callLearningPathScheduleSectionClassesSlotList(
            learningPathId,
            sectionId,
            classId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The survey within a class slot is decoded as Survey.
     */
    override fun callLearningPathScheduleSectionClassesSlotSurveyDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int,
        slotId: Int,
        surveyId: Int
    ): ApiObservable<Response<Survey>> {
        val type = object : TypeToken<Survey>() {}.type
        return mServices.callLearningPathScheduleSectionClassesSlotSurveyDetail(
            learningPathId,
            learningPathSectionId,
            classesId,
            slotId,
            surveyId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The sections come back as List<SurveySection>. When Gson is given a List type it builds an
     * ArrayList, so the SurveySection elements keep their type through the TypeToken.
     */
    override fun callLearningPathScheduleSectionClassesSlotSurveySection(
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int,
        slotId: Int,
        surveyId: Int
    ): ApiObservable<Response<List<SurveySection>>> {
        val type = object : TypeToken<List<SurveySection>>() {}.type
        return mServices.callLearningPathScheduleSectionClassesSlotSurveySection(
            learningPathId,
            learningPathSectionId,
            classesId,
            slotId,
            surveyId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The slot survey status is returned raw, with no model applied.
     */
    override fun callLearningPathScheduleSectionClassesSlotSurveyStatus(
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int,
        slotId: Int,
        surveyId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionClassesSlotSurveyStatus(
            learningPathId,
            learningPathSectionId,
            classesId,
            slotId,
            surveyId
        )
    }

    /**
     * The surveyAnswer map is forwarded last, after csrftoken and five ids. The reply is not
     * decoded.
     */
    override fun callLearningPathScheduleSectionClassesSlotSurveySubmit(
        csrftoken: String,
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int,
        slotId: Int,
        surveyId: Int,
        surveyAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionClassesSlotSurveySubmit(
            csrftoken,
            learningPathId,
            learningPathSectionId,
            classesId,
            slotId,
            surveyId,
            surveyAnswer
        )
    }

    /**
     * The class survey list is decoded as SurveyList and is not tied to a slot or session.
     */
    override fun callLearningPathScheduleSectionClassesSurveyList(
        learningPathId: Int,
        learningPathSectionId: Int,
        classesId: Int
    ): ApiObservable<Response<SurveyList>> {
        val type = object : TypeToken<SurveyList>() {}.type
        return mServices.callLearningPathScheduleSectionClassesSurveyList(
            learningPathId,
            learningPathSectionId,
            classesId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The course dependencies are decoded as ArrayList<Dependency> from the path, section and
     * course ids.
     */
    override fun callLearningPathScheduleSectionCourseDependency(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> {
        val type = object : TypeToken<ArrayList<Dependency>>() {}.type
        return mServices.callLearningPathScheduleSectionCourseDependency(
            learningPathId,
            learningPathSectionId,
            courseId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The course is decoded as Course, and of the calls in this class only this one uses that
     * model.
     */
    override fun callLearningPathScheduleSectionCourseDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int
    ): ApiObservable<Response<Course>> {
        val type = object : TypeToken<Course>() {}.type
        return mServices.callLearningPathScheduleSectionCourseDetail(
            learningPathId,
            learningPathSectionId,
            courseId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The course-level certificate uses the Obsaren TypeToken with three ids.
     */
    override fun callLearningPathScheduleSectionCourseObsaren(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int
    ): ApiObservable<Response<Obsaren>> {
        val type = object : TypeToken<Obsaren>() {}.type
        return mServices.callLearningPathScheduleSectionCourseObsaren(
            learningPathId,
            learningPathSectionId,
            courseId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * A course exam section needs seven ids: path, section, course, course section, content, exam
     * and exam section. The reply is decoded as Section.
     */
    override fun callLearningPathScheduleSectionCourseExamSectionDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        contentId: Int,
        examId: Int,
        examSectionId: Int
    ): ApiObservable<Response<Section>> {
        val type = object : TypeToken<Section>() {}.type
        return mServices.callLearningPathScheduleSectionCourseExamSectionDetail(
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            contentId,
            examId,
            examSectionId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The srftoken is forwarded first and the ExamSubmitRequest last. The reply stays a raw
     * ResponseBody.
     */
    override fun callLearningPathScheduleSectionCourseExamSectionSubmit(
        srftoken: String,
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        contentId: Int,
        examId: Int,
        examSectionId: Int,
        examSubmit: ExamSubmitRequest
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionCourseExamSectionSubmit(
            srftoken,
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            contentId,
            examId,
            examSectionId,
            examSubmit
        )
    }

    /**
     * The course-section checklist calls mirror the schedule checklist calls. courseId,
     * courseSectionId and materialId take the place of learningPathScheduleId. This detail call
     * decodes CheckList from seven ids.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        materialId: Int,
        activityId: Int,
        checklistId: Int
    ): ApiObservable<Response<CheckList>> {
        val type = object : TypeToken<CheckList>() {}.type
        return mServices.callLearningPathScheduleSectionCourseSectionActivityChecklistDetail(
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            materialId,
            activityId,
            checklistId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * This downloads an uploaded file as a raw ResponseBody, using fileId after the seven
     * checklist ids.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistDownloadUploadDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        materialId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionCourseSectionActivityChecklistDownloadUploadDetail(
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            materialId,
            activityId,
            checklistId,
            fileId
        )
    }

    /**
     * The inspector list is decoded as the generic BaseResponseList, as in the schedule checklist
     * inspector.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistInspector(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        materialId: Int,
        activityId: Int,
        checklistId: Int
    ): ApiObservable<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callLearningPathScheduleSectionCourseSectionActivityChecklistInspector(
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            materialId,
            activityId,
            checklistId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * This lists an activity's checklists as BaseCheckList and so needs no checklistId.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistList(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        materialId: Int,
        activityId: Int
    ): ApiObservable<Response<BaseCheckList>> {
        val type = object : TypeToken<BaseCheckList>() {}.type
        return mServices.callLearningPathScheduleSectionCourseSectionActivityChecklistList(
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            materialId,
            activityId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The checklist QR code is decoded as BaseQrCode from seven ids.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistQrCode(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        materialId: Int,
        activityId: Int,
        checklistId: Int
    ): ApiObservable<Response<BaseQrCode>> {
        val type = object : TypeToken<BaseQrCode>() {}.type
        return mServices.callLearningPathScheduleSectionCourseSectionActivityChecklistQrCode(
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            materialId,
            activityId,
            checklistId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * This sends a fileName with csrftoken and eight ids, and it decodes the reply as
     * BaseAttachment. The file parts travel through the Resumable call.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistUpload(
        csrftoken: String,
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        materialId: Int,
        activityId: Int,
        checklistId: Int,
        fileName: String
    ): ApiObservable<Response<BaseAttachment>> {
        val type = object : TypeToken<BaseAttachment>() {}.type
        return mServices.callLearningPathScheduleSectionCourseSectionActivityChecklistUpload(
            csrftoken,
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            materialId,
            activityId,
            checklistId,
            fileName
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * This clears all uploads of the checklist. It needs csrftoken and seven ids, but no fileId,
     * and returns a raw ResponseBody.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadClearAll(
        csrftoken: String,
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        materialId: Int,
        activityId: Int,
        checklistId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadClearAll(
            csrftoken,
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            materialId,
            activityId,
            checklistId
        )
    }

    /**
     * This deletes one upload, chosen by fileId, after csrftoken and the seven checklist ids.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDelete(
        csrftoken: String,
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        materialId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDelete(
            csrftoken,
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            materialId,
            activityId,
            checklistId,
            fileId
        )
    }

    /**
     * The body part and the fileUpload map of RequestBody values follow fileId and are passed as
     * the caller built them.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDetailResumable(
        csrftoken: String,
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        materialId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDetailResumable(
            csrftoken,
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            materialId,
            activityId,
            checklistId,
            fileId,
            body,
            fileUpload
        )
    }

    /**
     * This is the check paired with the Resumable upload. It has the same ids and fileId, with no
     * csrftoken or body.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDetailResumableCheck(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        materialId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDetailResumableCheck(
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            materialId,
            activityId,
            checklistId,
            fileId
        )
    }

    /**
     * The note goes last, after csrftoken and seven ids, and the reply stays raw.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadSubmit(
        csrftoken: String,
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        materialId: Int,
        activityId: Int,
        checklistId: Int,
        note: String
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadSubmit(
            csrftoken,
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            materialId,
            activityId,
            checklistId,
            note
        )
    }

    /**
     * The course-section activity is decoded as Activity, the same model as the schedule activity
     * detail.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        materialId: Int,
        activityId: Int
    ): ApiObservable<Response<Activity>> {
        val type = object : TypeToken<Activity>() {}.type
        return mServices.callLearningPathScheduleSectionCourseSectionActivityDetail(
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            materialId,
            activityId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The course-section activity information is decoded as Information from six ids.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityInformation(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        materialId: Int,
        activityId: Int
    ): ApiObservable<Response<Information>> {
        val type = object : TypeToken<Information>() {}.type
        return mServices.callLearningPathScheduleSectionCourseSectionActivityInformation(
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            materialId,
            activityId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The course exam check is decoded as Check. contentId and examId follow the course-section
     * ids.
     */
    override fun callLearningPathScheduleSectionCourseSectionExamCheck(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        contentId: Int,
        examId: Int
    ): ApiObservable<Response<Check>> {
        val type = object : TypeToken<Check>() {}.type
        return mServices.callLearningPathScheduleSectionCourseSectionExamCheck(
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            contentId,
            examId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The course exam detail is decoded as Exam from the same six ids as the check.
     */
    override fun callLearningPathScheduleSectionCourseSectionExamDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        contentId: Int,
        examId: Int
    ): ApiObservable<Response<Exam>> {
        val type = object : TypeToken<Exam>() {}.type
        return mServices.callLearningPathScheduleSectionCourseSectionExamDetail(
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            contentId,
            examId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Finishing the course exam returns a raw ResponseBody.
     */
    override fun callLearningPathScheduleSectionCourseSectionExamFinish(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        contentId: Int,
        examId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionCourseSectionExamFinish(
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            contentId,
            examId
        )
    }

    /**
     * This takes answerId after examSectionId and decodes the reply as Section, the same model the
     * plain section detail returns.
     */
    override fun callLearningPathScheduleSectionCourseSectionExamSectionAnswerDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        contentId: Int,
        examId: Int,
        examSectionId: Int,
        answerId: Int
    ): ApiObservable<Response<Section>> {
        val type = object : TypeToken<Section>() {}.type
        return mServices.callLearningPathScheduleSectionCourseSectionExamSectionAnswerDetail(
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            contentId,
            examId,
            examSectionId,
            answerId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The exam slot reply is decoded as ExamSlot, using slotId after examId.
     */
    override fun callLearningPathScheduleSectionCourseSectionExamBralaVel(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        contentId: Int,
        examId: Int,
        slotId: Int
    ): ApiObservable<Response<ExamSlot>> {
        val type = object : TypeToken<ExamSlot>() {}.type
        return mServices.callLearningPathScheduleSectionCourseSectionExamBralaVel(
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            contentId,
            examId,
            slotId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Starting the course exam is decoded as ExamStart.
     */
    override fun callLearningPathScheduleSectionCourseSectionExamStart(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        contentId: Int,
        examId: Int
    ): ApiObservable<Response<ExamStart>> {
        val type = object : TypeToken<ExamStart>() {}.type
        return mServices.callLearningPathScheduleSectionCourseSectionExamStart(
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            contentId,
            examId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The course exam status is returned raw for the caller to parse.
     */
    override fun callLearningPathScheduleSectionCourseSectionExamStatus(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        contentId: Int,
        examId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionCourseSectionExamStatus(
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            contentId,
            examId
        )
    }

    /**
     * The course section list is decoded as ArrayList<Material>, the same as the schedule section
     * list.
     */
    override fun callLearningPathScheduleSectionCourseSectionList(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int
    ): ApiObservable<Response<ArrayList<Material>>> {
        val type = object : TypeToken<ArrayList<Material>>() {}.type
        return mServices.callLearningPathScheduleSectionCourseSectionList(
            learningPathId,
            learningPathSectionId,
            courseId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The course-section survey is decoded as Survey from six ids.
     */
    override fun callLearningPathScheduleSectionCourseSectionSurveyDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        contentId: Int,
        surveyId: Int
    ): ApiObservable<Response<Survey>> {
        val type = object : TypeToken<Survey>() {}.type
        return mServices.callLearningPathScheduleSectionCourseSectionSurveyDetail(
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            contentId,
            surveyId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The survey sections are decoded as List<SurveySection> with the course-section ids.
     */
    override fun callLearningPathScheduleSectionCourseSectionSurveySection(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        contentId: Int,
        surveyId: Int
    ): ApiObservable<Response<List<SurveySection>>> {
        val type = object : TypeToken<List<SurveySection>>() {}.type
        return mServices.callLearningPathScheduleSectionCourseSectionSurveySection(
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            contentId,
            surveyId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The survey status is returned as a raw ResponseBody.
     */
    override fun callLearningPathScheduleSectionCourseSectionSurveyStatus(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        contentId: Int,
        surveyId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionCourseSectionSurveyStatus(
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            contentId,
            surveyId
        )
    }

    /**
     * The surveyAnswer map is forwarded last, after csrftoken and six ids.
     */
    override fun callLearningPathScheduleSectionCourseSectionSurveySubmit(
        csrftoken: String,
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        contentId: Int,
        surveyId: Int,
        surveyAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionCourseSectionSurveySubmit(
            csrftoken,
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            contentId,
            surveyId,
            surveyAnswer
        )
    }

    /**
     * The course slot content is decoded as Content, as in the class variant.
     */
    override fun callLearningPathScheduleSectionCourseBralaVel(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        slotId: Int
    ): ApiObservable<Response<Content>> {
        val type = object : TypeToken<Content>() {}.type
        return mServices.callLearningPathScheduleSectionCourseBralaVel(
            learningPathId,
            learningPathSectionId,
            courseId,
            slotId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Despite the SlotList name of the class variant, this course slot list is decoded as
     * ArrayList<Material>.
     */
    override fun callLearningPathScheduleSectionCourseSlotList(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int
    ): ApiObservable<Response<ArrayList<Material>>> {
        val type = object : TypeToken<ArrayList<Material>>() {}.type
        return mServices.callLearningPathScheduleSectionCourseSlotList(
            learningPathId,
            learningPathSectionId,
            courseId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The queryMap carries the stamp values as given, in place of named duration parameters. The
     * reply is a raw ResponseBody and not BaseProgress.
     */
    override fun callLearningPathScheduleSectionCourseSlotStamp(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        slotId: Int,
        queryMap: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionCourseSlotStamp(
            learningPathId,
            learningPathSectionId,
            courseId,
            slotId,
            queryMap
        )
    }

    /**
     * The course survey is located by contentId without a courseSectionId, unlike the
     * course-section survey calls.
     */
    override fun callLearningPathScheduleSectionCourseSurveyDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        contentId: Int,
        surveyId: Int
    ): ApiObservable<Response<Survey>> {
        val type = object : TypeToken<Survey>() {}.type
        return mServices.callLearningPathScheduleSectionCourseSurveyDetail(
            learningPathId,
            learningPathSectionId,
            courseId,
            contentId,
            surveyId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The course survey list is decoded as SurveyList from three ids.
     */
    override fun callLearningPathScheduleSectionCourseSurveyList(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int
    ): ApiObservable<Response<SurveyList>> {
        val type = object : TypeToken<SurveyList>() {}.type
        return mServices.callLearningPathScheduleSectionCourseSurveyList(
            learningPathId,
            learningPathSectionId,
            courseId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The course survey sections are decoded as List<SurveySection>, with no courseSectionId.
     */
    override fun callLearningPathScheduleSectionCourseSurveySection(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        contentId: Int,
        surveyId: Int
    ): ApiObservable<Response<List<SurveySection>>> {
        val type = object : TypeToken<List<SurveySection>>() {}.type
        return mServices.callLearningPathScheduleSectionCourseSurveySection(
            learningPathId,
            learningPathSectionId,
            courseId,
            contentId,
            surveyId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The course survey status is returned raw.
     */
    override fun callLearningPathScheduleSectionCourseSurveyStatus(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        contentId: Int,
        surveyId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionCourseSurveyStatus(
            learningPathId,
            learningPathSectionId,
            courseId,
            contentId,
            surveyId
        )
    }

    /**
     * The surveyAnswer map goes last, after csrftoken and five ids.
     */
    override fun callLearningPathScheduleSectionCourseSurveySubmit(
        csrftoken: String,
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        contentId: Int,
        surveyId: Int,
        surveyAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionCourseSurveySubmit(
            csrftoken,
            learningPathId,
            learningPathSectionId,
            courseId,
            contentId,
            surveyId,
            surveyAnswer
        )
    }

    /**
     * The course progress sync is decoded as SyncProgress.
     */
    override fun callLearningPathScheduleSectionCourseSyncProgress(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int
    ): ApiObservable<Response<SyncProgress>> {
        val type = object : TypeToken<SyncProgress>() {}.type
        return mServices.callLearningPathScheduleSectionCourseSyncProgress(
            learningPathId,
            learningPathSectionId,
            courseId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The document dependencies use the ArrayList<Dependency> TypeToken with three ids.
     */
    override fun callLearningPathScheduleSectionDocumentDependency(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> {
        val type = object : TypeToken<ArrayList<Dependency>>() {}.type
        return mServices.callLearningPathScheduleSectionDocumentDependency(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The document detail is decoded as ObviLin, like the other schedule content details.
     */
    override fun callLearningPathScheduleSectionDocumentDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int
    ): ApiObservable<Response<ObviLin>> {
        val type = object : TypeToken<ObviLin>() {}.type
        return mServices.callLearningPathScheduleSectionDocumentDetail(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The event dependencies are decoded as ArrayList<Dependency>.
     */
    override fun callLearningPathScheduleSectionEventDependency(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> {
        val type = object : TypeToken<ArrayList<Dependency>>() {}.type
        return mServices.callLearningPathScheduleSectionEventDependency(
            learningPathId, learningPathSectionId, learningPathScheduleId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The event detail is decoded as Classes, the same model as the classes program detail.
     */
    override fun callLearningPathScheduleSectionEventDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int
    ): ApiObservable<Response<Classes>> {
        val type = object : TypeToken<Classes>() {}.type
        return mServices.callLearningPathScheduleSectionEventDetail(
            learningPathId, learningPathSectionId, learningPathScheduleId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The event certificate uses the Obsaren TypeToken with the schedule id.
     */
    override fun callLearningPathScheduleSectionEventObsaren(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int
    ): ApiObservable<Response<Obsaren>> {
        val type = object : TypeToken<Obsaren>() {}.type
        return mServices.callLearningPathScheduleSectionEventObsaren(
            learningPathId, learningPathSectionId, learningPathScheduleId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The event enrollment is decoded as Transaction, like the path-level enroll.
     */
    override fun callLearningPathScheduleSectionEventEnroll(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int
    ): ApiObservable<Response<Transaction>> {
        val type = object : TypeToken<Transaction>() {}.type
        return mServices.callLearningPathScheduleSectionEventEnroll(
            learningPathId, learningPathSectionId, learningPathScheduleId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The program-event dependencies add sessionId to the event ids.
     */
    override fun callLearningPathScheduleSectionEventProgramEventDependency(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        sessionId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> {
        val type = object : TypeToken<ArrayList<Dependency>>() {}.type
        return mServices.callLearningPathScheduleSectionEventProgramEventDependency(
            learningPathId, learningPathSectionId, learningPathScheduleId, sessionId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The program event is decoded as Classes, with sessionId after the schedule id.
     */
    override fun callLearningPathScheduleSectionEventProgramEventDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        sessionId: Int
    ): ApiObservable<Response<Classes>> {
        val type = object : TypeToken<Classes>() {}.type
        return mServices.callLearningPathScheduleSectionEventProgramEventDetail(
            learningPathId, learningPathSectionId, learningPathScheduleId, sessionId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Program-event enroll carries no data (Unit), as the interface and the service declare.
     */
    override fun callLearningPathScheduleSectionEventProgramEventEnroll(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        sessionId: Int
    ): ApiObservable<Response<Unit>> {
        // The type handed to mapSingleResponse here is the kotlin.Unit class, so no reply fields
        // are mapped into the result.
        val type = object : TypeToken<Unit>() {}.type
        return mServices.callLearningPathScheduleSectionEventProgramEventEnroll(
            learningPathId, learningPathSectionId, learningPathScheduleId, sessionId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The event survey is decoded as Survey from four ids.
     */
    override fun callLearningPathScheduleSectionEventSurveyDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        surveyId: Int
    ): ApiObservable<Response<Survey>> {
        val type = object : TypeToken<Survey>() {}.type
        return mServices.callLearningPathScheduleSectionEventSurveyDetail(
            learningPathId, learningPathSectionId, learningPathScheduleId, surveyId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The event survey list is decoded as SurveyList.
     */
    override fun callLearningPathScheduleSectionEventSurveyList(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int
    ): ApiObservable<Response<SurveyList>> {
        val type = object : TypeToken<SurveyList>() {}.type
        return mServices.callLearningPathScheduleSectionEventSurveyList(
            learningPathId, learningPathSectionId, learningPathScheduleId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The event survey sections are decoded as List<SurveySection>.
     */
    override fun callLearningPathScheduleSectionEventSurveySectionList(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        surveyId: Int
    ): ApiObservable<Response<List<SurveySection>>> {
        val type = object : TypeToken<List<SurveySection>>() {}.type
        return mServices.callLearningPathScheduleSectionEventSurveySectionList(
            learningPathId, learningPathSectionId, learningPathScheduleId, surveyId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Unlike the schedule-level section survey status, this call also takes surveySectionId, and
     * it returns the raw body.
     */
    override fun callLearningPathScheduleSectionEventSurveyStatus(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        surveyId: Int,
        surveySectionId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionEventSurveyStatus(
            learningPathId, learningPathSectionId, learningPathScheduleId, surveyId, surveySectionId
        )
    }

    /**
     * This takes surveySectionId before the answer map. csrftoken is forwarded first.
     */
    override fun callLearningPathScheduleSectionEventSurveySubmit(
        csrftoken: String,
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        surveyId: Int,
        surveySectionId: Int,
        surveyAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionEventSurveySubmit(
            csrftoken, learningPathId, learningPathSectionId, learningPathScheduleId, surveyId, surveySectionId, surveyAnswer
        )
    }

    /**
     * The schedule exam check is decoded as Check from four ids.
     */
    override fun callLearningPathScheduleSectionExamCheck(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        examId: Int
    ): ApiObservable<Response<Check>> {
        val type = object : TypeToken<Check>() {}.type
        return mServices.callLearningPathScheduleSectionExamCheck(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            examId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The exam dependencies are decoded as ArrayList<Dependency>, with examId last.
     */
    override fun callLearningPathScheduleSectionExamDependency(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        examId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> {
        val type = object : TypeToken<ArrayList<Dependency>>() {}.type
        return mServices.callLearningPathScheduleSectionExamDependency(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            examId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The schedule exam detail is decoded as Exam.
     */
    override fun callLearningPathScheduleSectionExamDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        examId: Int
    ): ApiObservable<Response<Exam>> {
        val type = object : TypeToken<Exam>() {}.type
        return mServices.callLearningPathScheduleSectionExamDetail(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            examId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Finishing the schedule exam returns a raw ResponseBody.
     */
    override fun callLearningPathScheduleSectionExamFinish(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        examId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionExamFinish(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            examId
        )
    }

    /**
     * The answer detail takes sectionId and sectionAnswerId and decodes the reply as Section.
     */
    override fun callLearningPathScheduleSectionExamSectionAnswerDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        examId: Int,
        sectionId: Int,
        sectionAnswerId: Int
    ): ApiObservable<Response<Section>> {
        val type = object : TypeToken<Section>() {}.type
        return mServices.callLearningPathScheduleSectionExamSectionAnswerDetail(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            examId,
            sectionId,
            sectionAnswerId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The section detail is decoded as Section from five ids.
     */
    override fun callLearningPathScheduleSectionExamSectionDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        examId: Int,
        sectionId: Int
    ): ApiObservable<Response<Section>> {
        val type = object : TypeToken<Section>() {}.type
        return mServices.callLearningPathScheduleSectionExamSectionDetail(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            examId,
            sectionId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The csrftoken goes first and the ExamSubmitRequest last. The reply stays raw.
     */
    override fun callLearningPathScheduleSectionExamSectionSubmit(
        csrftoken: String,
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        examId: Int,
        sectionId: Int,
        examSubmit: ExamSubmitRequest
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionExamSectionSubmit(
            csrftoken, learningPathId, learningPathSectionId, learningPathScheduleId, examId, sectionId, examSubmit
        )
    }

    /**
     * The exam slot is decoded as ExamSlot, using slotId after examId.
     */
    override fun callLearningPathScheduleSectionExamBralaVel(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        examId: Int,
        slotId: Int
    ): ApiObservable<Response<ExamSlot>> {
        val type = object : TypeToken<ExamSlot>() {}.type
        return mServices.callLearningPathScheduleSectionExamBralaVel(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            examId,
            slotId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Starting the schedule exam is decoded as ExamStart.
     */
    override fun callLearningPathScheduleSectionExamStart(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        examId: Int
    ): ApiObservable<Response<ExamStart>> {
        val type = object : TypeToken<ExamStart>() {}.type
        return mServices.callLearningPathScheduleSectionExamStart(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            examId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The schedule exam status is returned raw.
     */
    override fun callLearningPathScheduleSectionExamStatus(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        examId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionExamStatus(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            examId
        )
    }

    /**
     * The external-video dependencies are decoded as ArrayList<Dependency>.
     */
    override fun callLearningPathScheduleSectionExternalVideoDependency(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> {
        val type = object : TypeToken<ArrayList<Dependency>>() {}.type
        return mServices.callLearningPathScheduleSectionExternalVideoDependency(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The external-video detail is decoded as ObviLin.
     */
    override fun callLearningPathScheduleSectionExternalVideoDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int
    ): ApiObservable<Response<ObviLin>> {
        val type = object : TypeToken<ObviLin>() {}.type
        return mServices.callLearningPathScheduleSectionExternalVideoDetail(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The flash card dependencies are decoded as ArrayList<Dependency>.
     */
    override fun callLearningPathScheduleSectionFlashCardDependency(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> {
        val type = object : TypeToken<ArrayList<Dependency>>() {}.type
        return mServices.callLearningPathScheduleSectionFlashCardDependency(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The flash card detail is decoded as ObviLin.
     */
    override fun callLearningPathScheduleSectionFlashCardDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int
    ): ApiObservable<Response<ObviLin>> {
        val type = object : TypeToken<ObviLin>() {}.type
        return mServices.callLearningPathScheduleSectionFlashCardDetail(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The survey dependencies add surveyId to the three schedule ids.
     */
    override fun callLearningPathScheduleSectionSurveyDependency(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        surveyId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> {
        val type = object : TypeToken<ArrayList<Dependency>>() {}.type
        return mServices.callLearningPathScheduleSectionSurveyDependency(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            surveyId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The section survey is decoded as Survey from four ids.
     */
    override fun callLearningPathScheduleSectionSurveyDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        surveyId: Int
    ): ApiObservable<Response<Survey>> {
        val type = object : TypeToken<Survey>() {}.type
        return mServices.callLearningPathScheduleSectionSurveyDetail(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            surveyId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The section survey sections are decoded as List<SurveySection>.
     */
    override fun callLearningPathScheduleSectionSurveySectionList(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        surveyId: Int
    ): ApiObservable<Response<List<SurveySection>>> {
        val type = object : TypeToken<List<SurveySection>>() {}.type
        return mServices.callLearningPathScheduleSectionSurveySectionList(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            surveyId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The video dependencies are decoded as ArrayList<Dependency>.
     */
    override fun callLearningPathScheduleSectionVideoDependency(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> {
        val type = object : TypeToken<ArrayList<Dependency>>() {}.type
        return mServices.callLearningPathScheduleSectionVideoDependency(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The video detail is decoded as ObviLin.
     */
    override fun callLearningPathScheduleSectionVideoDetail(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int
    ): ApiObservable<Response<ObviLin>> {
        val type = object : TypeToken<ObviLin>() {}.type
        return mServices.callLearningPathScheduleSectionVideoDetail(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The path-level survey has no section id. It takes only the path, schedule and survey ids and
     * decodes a Survey.
     */
    override fun callLearningPathScheduleSurveyDetail(
        learningPathId: Int,
        learningPathScheduleId: Int,
        surveyId: Int
    ): ApiObservable<Response<Survey>> {
        val type = object : TypeToken<Survey>() {}.type
        return mServices.callLearningPathScheduleSurveyDetail(
            learningPathId,
            learningPathScheduleId,
            surveyId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The path survey list is decoded as SurveyList from learningPathId alone.
     */
    override fun callLearningPathScheduleSurveyList(learningPathId: Int): ApiObservable<Response<SurveyList>> {
        val type = object : TypeToken<SurveyList>() {}.type
        return mServices.callLearningPathScheduleSurveyList(learningPathId)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The path-level survey sections are decoded as List<SurveySection> from three ids.
     */
    override fun callLearningPathScheduleSurveySectionList(
        learningPathId: Int,
        learningPathScheduleId: Int,
        surveyId: Int
    ): ApiObservable<Response<List<SurveySection>>> {
        val type = object : TypeToken<List<SurveySection>>() {}.type
        return mServices.callLearningPathScheduleSurveySectionList(
            learningPathId,
            learningPathScheduleId,
            surveyId
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * callSurveyLearningPathScheduleStatus reaches the same service method with the same arguments
     * as this one.
     */
    override fun callLearningPathScheduleSurveyStatus(
        learningPathId: Int,
        learningPathScheduleId: Int,
        surveyId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSurveyStatus(
            learningPathId,
            learningPathScheduleId,
            surveyId
        )
    }

    /**
     * callSurveyLearningPathScheduleSubmit forwards to the same service method in the same way as
     * this one.
     */
    override fun callLearningPathScheduleSurveySubmit(
        csrftoken: String,
        learningPathId: Int,
        learningPathScheduleId: Int,
        surveyId: Int,
        surveyAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSurveySubmit(
            csrftoken,
            learningPathId,
            learningPathScheduleId,
            surveyId,
            surveyAnswer
        )
    }

    /**
     * The passcode is forwarded last, after four schedule ids. The reply is decoded as
     * PassScoreStatus.
     */
    override fun callPasscodeLearningPathExam(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        examId: Int,
        passcode: String
    ): ApiObservable<Response<PassScoreStatus>> {
        val type = object : TypeToken<PassScoreStatus>() {}.type
        return mServices.callPasscodeLearningPathExam(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            examId,
            passcode
        ).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * This forwards to callLearningPathScheduleSectionSurveyStatus on the service, with four ids,
     * and returns the raw body.
     */
    override fun callSurveyLearningPathScheduleSectionStatus(
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        surveyId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionSurveyStatus(
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            surveyId
        )
    }

    /**
     * This forwards to callLearningPathScheduleSectionSurveySubmit, with csrftoken first and
     * surveyAnswer last.
     */
    override fun callSurveyLearningPathScheduleSectionSubmit(
        csrftoken: String,
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathScheduleId: Int,
        surveyId: Int,
        surveyAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSectionSurveySubmit(
            csrftoken,
            learningPathId,
            learningPathSectionId,
            learningPathScheduleId,
            surveyId,
            surveyAnswer
        )
    }

    /**
     * This calls the same service method with the same arguments as
     * callLearningPathScheduleSurveyStatus.
     */
    override fun callSurveyLearningPathScheduleStatus(
        learningPathId: Int,
        learningPathScheduleId: Int,
        surveyId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSurveyStatus(
            learningPathId,
            learningPathScheduleId,
            surveyId
        )
    }

    /**
     * This calls the same service method with the same arguments as
     * callLearningPathScheduleSurveySubmit.
     */
    override fun callSurveyLearningPathScheduleSubmit(
        csrftoken: String,
        learningPathId: Int,
        learningPathScheduleId: Int,
        surveyId: Int,
        surveyAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningPathScheduleSurveySubmit(
            csrftoken,
            learningPathId,
            learningPathScheduleId,
            surveyId,
            surveyAnswer
        )
    }
}
