/*
 * Implements LearningPathRepository by handing each request to the injected LearningPathService:
 * pathways and their sections, courses, course sections, events, exams, surveys, forms, checklists
 * and progress stamps. Most Rx methods build a Gson TypeToken for BaseResponse of the expected
 * model. They then flatMap the service result through mapSingleResponse, so callers get a Response
 * of that model. Methods typed to a raw ResponseBody, and the content cancel call, return the
 * service Single unchanged; one method returns an Observable mapped with mapObservableResponse.
 * Two suspend methods use coroutines instead: one wraps a call in ApiCall and maps it to an Int.
 * The other builds the paged pathway list with Paging 3 and pushes each page's total count into a
 * conflated channel, which getTotal exposes as a Flow that one consumer should collect.
 */
package com.talsazo.hrd.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.ApiCall
import com.talsazo.hrd.data.mapObservableResponse
import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.request.CancelContentRequest
import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.request.PathwayRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.DownloadResponse
import com.talsazo.hrd.data.model.response.success.account.UpdateLearningPathViewTypeRequest
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningpath.ConiclexEnrollPathwayResponse
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.remote.service.LearningPathService
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The count channel is the only state kept here. Each Rx method only assembles a chain and sets no
 * scheduler, so the subscriber decides threading and disposal. The service is supplied once
 * through the constructor and is shared by every method.
 */
class LearningPathRepositoryImpl(
    private val mServices: LearningPathService
) :
    LearningPathRepository {

    /**
     * A conflated Channel keeps only the latest value: a send never suspends, and a newer value
     * replaces one not yet received. getTotal exposes it through consumeAsFlow, so this
     * one instance supports a single collection for the repository's lifetime.
     */
    private var total = Channel<Int>(Channel.CONFLATED)

    /**
     * page and filter reach the service exactly as given. Nothing here checks for an empty filter
     * map or for a page number below the first.
     */
    override fun callLearningPathList(page: Int, filter : HashMap<String, Any>): Single<Response<BaseResponseList>> {
        // The anonymous TypeToken subclass records BaseResponse<BaseResponseList> as a full
        // generic Type, which a plain class literal would lose to erasure. The token is then
        // passed to mapSingleResponse. A new token object is built on each call.
        val typeToken: Type = object : TypeToken<BaseResponse<BaseResponseList?>>() {}.type
        return mServices
            .callLearningPathList(page, filter)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    /**
     * This uses the same chain as the list call: the service Single, then flatMap into
     * mapSingleResponse with a token for the LearningPath payload. If the service Single fails,
     * the flatMap lambda never runs and the error reaches the subscriber unchanged.
     */
    override fun callLearningPathDetail(pathwayId: Int): Single<Response<LearningPath>> {
        val typeToken: Type = object : TypeToken<BaseResponse<LearningPath?>>() {}.type
        return mServices
            .callLearningPathDetail(pathwayId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathDependency(pathwayId: Int): Single<Response<ArrayList<Dependency>>> {
        // The Kotlin ? marks inside a token do not appear in the reflective Type, because Java
        // generic signatures carry no nullability. This token, and the later dependency tokens
        // that place ? differently, all describe BaseResponse<ArrayList<Dependency>>.
        val typeToken: Type = object : TypeToken<BaseResponse<ArrayList<Dependency?>>?>() {}.type
        return mServices
            .callLearningPathDependency(pathwayId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }
    /**
     * Pathway enrollment parses into Transaction, the same model that
     * callLearningPathSectionEventEnroll uses for a section event.
     */
    override fun callLearningPathEnroll(learningPathId: Int): Single<Response<Transaction>> {
        val typeToken: Type = object : TypeToken<BaseResponse<Transaction?>>() {}.type
        return mServices.callLearningPathEnroll(learningPathId).flatMap { it.mapSingleResponse(typeToken) }
    }

    /**
     * This is the pathway-level Obsaren payload. The section-course and section-event variants
     * further down parse the same model from their own endpoints.
     */
    override fun callLearningPathEcertification(pathwayId: Int): Single<Response<Obsaren>> {
        val typeToken: Type = object : TypeToken<BaseResponse<Obsaren?>>() {}.type
        return mServices
                .callLearningPathEcertification(pathwayId)
                .flatMap { it.mapSingleResponse(typeToken) }
    }

    /**
     * The image comes back as a raw ResponseBody with no token and no mapping. The subscriber
     * reads the bytes itself and, under OkHttp's rules, must close the body. imageName is
     * forwarded without any checks.
     */
    override fun callLearningPathObsarenImage(pathwayId: Int, imageName: String): Single<Response<ResponseBody>> {
        return mServices
                .callLearningPathObsarenImage(pathwayId,imageName)
    }

    override fun callLearningPathMessenger(pathwayId: Int): Single<Response<Messenger>> {
        // The Messenger model is parsed through the same generic-token chain as the other
        // pathway-level detail calls.
        val typeToken: Type = object : TypeToken<BaseResponse<Messenger?>>() {}.type
        return mServices
                .callLearningPathMessenger(pathwayId)
                .flatMap { it.mapSingleResponse(typeToken) }
    }

    /**
     * This takes the course-section route (courseId, sectionCourseId, activityId, articleId), not
     * the section route used by callLearningPathSectionArticleDetail. Both routes parse into
     * ObviLin.
     */
    override fun callLearningPathCourseSectionArticleDetail(pathwayId: Int, courseId: Int, sectionCourseId: Int, activityId: Int, articleId: Int): Single<Response<ObviLin>> {
        val typeToken: Type = object : TypeToken<BaseResponse<ObviLin?>>() {}.type
        return mServices
                .callLearningPathCourseSectionArticleDetail(pathwayId, courseId, sectionCourseId, activityId, articleId)
                .flatMap { it.mapSingleResponse(typeToken)  }
    }
    /**
     * Callers pass nine values, but the service receives ten. A fixed 100 is inserted after stepId
     * and before device, so no caller can change that argument. The other media stamp methods
     * further down pass their arguments straight through.
     */
    override fun callLearningPathArticleSlotStamp(pathwayId: Int, courseId: Int, sectionCourseId: Int, activityId: Int, articleId: Int, slotId: Int, sectionId: Int, stepId: Int, device: String): Single<Response<BaseProgress>> {
        val typeToken: Type = object : TypeToken<BaseResponse<BaseProgress?>>() {}.type
        return mServices
                .callLearningPathArticleSlotStamp(pathwayId, courseId, sectionCourseId, activityId, articleId, slotId, sectionId, stepId, 100, device)
                .flatMap { it.mapSingleResponse(typeToken)  }
    }
    /**
     * The pathway-level survey detail is addressed by pathwayId, surveyId and stepId, with no
     * section in the path.
     */
    override fun callLearningPathSurveyDetail(pathwayId: Int, surveyId: Int, stepId: Int): Single<Response<Survey>> {
        val typeToken: Type = object : TypeToken<BaseResponse<Survey?>>() {}.type
        return mServices
            .callLearningPathSurveyDetail(pathwayId, surveyId, stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }
    /**
     * Status replies are left as a raw ResponseBody, so the caller interprets the body. This
     * method forwards to the service's callLearningPathSurveyStatus, whose name orders the words
     * differently from its own.
     */
    override fun callSurveyLearningPathStatus(pathwayId: Int, surveyId: Int, stepId: Int): Single<Response<ResponseBody>> {
        return mServices
            .callLearningPathSurveyStatus(pathwayId, surveyId, stepId)
    }

    /**
     * The survey list for a whole pathway parses into SurveyList. The section-course and
     * section-event lists below use the same model.
     */
    override fun callLearningPathSurveyList(pathwayId: Int): Single<Response<SurveyList>> {
        val typeToken: Type = object : TypeToken<BaseResponse<SurveyList?>>() {}.type
        return mServices
            .callLearningPathSurveyList(pathwayId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }
    /**
     * csrftoken goes first, and answerId sits between surveyId and stepId in that position.
     * surveyAnswer is handed over as a HashMap<String, Any>, and its keys and values are not
     * checked here.
     */
    override fun callSurveyLearningPathSectionSubmit(csrftoken: String, pathwayId: Int, surveyId: Int, answerId: Int, stepId: Int, surveyAnswer: HashMap<String, Any>): Single<Response<ResponseBody>> {
        return mServices
            .callLearningPathSectionSurveySubmit(csrftoken, pathwayId, surveyId, answerId, stepId, surveyAnswer)
    }
    /**
     * This is the whole-survey submit. It takes the same values as the section submit above, minus
     * answerId, forwarded in the same order.
     */
    override fun callSurveyLearningPathSubmit(csrftoken: String, pathwayId: Int, surveyId: Int, stepId: Int, surveyAnswer: HashMap<String, Any>): Single<Response<ResponseBody>> {
        return mServices
            .callLearningPathSurveySubmit(csrftoken, pathwayId, surveyId, stepId, surveyAnswer)
    }
    /**
     * The declared return type is List<SurveySection>, not ArrayList, which matches the List used
     * in the token. Keep the token and the return type in step if either one changes.
     */
    override fun callLearningPathSurveySectionList(pathwayId: Int, surveyId: Int, stepId : Int): Single<Response<List<SurveySection>>> {
        val typeToken: Type = object : TypeToken<BaseResponse<List<SurveySection?>?>?>() {}.type
        return mServices
            .callLearningPathSurveySectionList(pathwayId, surveyId, stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    /**
     * sectionId comes second, before surveyId. The section-survey methods that follow keep this
     * order.
     */
    override fun callLearningPathSectionSurveySectionList(pathwayId: Int, sectionId : Int, surveyId: Int, stepId: Int): Single<Response<List<SurveySection>>> {
        val typeToken: Type = object : TypeToken<BaseResponse<List<SurveySection?>?>?>() {}.type
        return mServices
            .callLearningPathSectionSurveySectionList(pathwayId, sectionId, surveyId, stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    /**
     * The section-level survey detail parses into the same Survey model as the pathway-level
     * detail at callLearningPathSurveyDetail.
     */
    override fun callLearningPathSectionSurveyDetail(pathwayId: Int, sectionId : Int, surveyId: Int, stepId : Int): Single<Response<Survey>> {
        val typeToken: Type = object : TypeToken<BaseResponse<Survey?>>() {}.type
        return mServices
            .callLearningPathSectionSurveyDetail(pathwayId, sectionId, surveyId, stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }
    /**
     * This is the dependency list for a survey inside a section. It reuses the shared Dependency
     * list token.
     */
    override fun callLearningPathSectionSurveyDependency(pathwayId: Int, sectionId : Int, surveyId: Int, stepId : Int): Single<Response<ArrayList<Dependency>>> {
        val typeToken: Type = object : TypeToken<BaseResponse<ArrayList<Dependency?>>?>() {}.type
        return mServices
            .callLearningPathSectionSurveyDependency(pathwayId, sectionId, surveyId, stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }
     /**
      * The section survey status is passed through as a raw ResponseBody, with the arguments in
      * the same order as the declaration.
      */
     override fun callSurveyLearningPathSectionStatus(pathwayId: Int, sectionId : Int, surveyId: Int, stepId : Int): Single<Response<ResponseBody>> {
        return mServices
            .callLearningPathSectionSurveyStatus(pathwayId, sectionId, surveyId, stepId)
    }

    /**
     * The pathway's sections come back as Material items. The course section list and course slot
     * list further down reuse this Material list token.
     */
    override fun callLearningPathSection(pathwayId: Int): Single<Response<ArrayList<Material>>> {
        val typeToken: Type = object : TypeToken<BaseResponse<ArrayList<Material?>?>?>() {}.type
        return mServices
                .callLearningPathSection(pathwayId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionActivityDetail(
        pathwayId: Int,
        sectionId: Int,
        activityId: Int,
        stepId : Int
    ): Single<Response<Activity>> {
        // Activity detail for a section uses the same four keys (pathwayId, sectionId, activityId,
        // stepId) as the dependency, checklist list and information calls that follow.
        val typeToken: Type = object : TypeToken<BaseResponse<Activity?>>() {}.type
        return mServices
                .callLearningPathSectionActivityDetail(pathwayId, sectionId, activityId, stepId)
                .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionActivityDependency(
        pathwayId: Int,
        sectionId: Int,
        activityId: Int,
        stepId : Int
    ): Single<Response<ArrayList<Dependency>>> {
        // The activity's dependencies are parsed into the shared Dependency list.
        val typeToken: Type = object : TypeToken<BaseResponse<ArrayList<Dependency?>>?>() {}.type
        return mServices
                .callLearningPathSectionActivityDependency(pathwayId, sectionId, activityId, stepId)
                .flatMap { it.mapSingleResponse(typeToken) }
    }

    /**
     * informationId takes the place that activityId holds in the sibling calls. The result is
     * parsed into Information.
     */
    override fun callLearningPathSectionActivityInformation(
        pathwayId: Int,
        sectionId: Int,
        informationId: Int,
        stepId : Int
    ): Single<Response<Information>> {
        val typeToken: Type = object : TypeToken<BaseResponse<Information?>>() {}.type
        return mServices
                .callLearningPathSectionActivityInformation(pathwayId, sectionId, informationId, stepId)
                .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionActivityChecklistList(
        pathwayId: Int,
        sectionId: Int,
        activityId: Int,
        stepId : Int
    ): Single<Response<BaseCheckList>> {
        // The checklist list parses into BaseCheckList. Single checklist detail uses CheckList and
        // adds blockId.
        val typeToken: Type = object : TypeToken<BaseResponse<BaseCheckList?>>() {}.type
        return mServices
                .callLearningPathSectionActivityChecklistList(pathwayId, sectionId, activityId, stepId)
                .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionActivityChecklistDetail(
        pathwayId: Int,
        sectionId: Int,
        activityId: Int,
        blockId: Int,
        stepId : Int
    ): Single<Response<CheckList>> {
        // blockId sits between activityId and stepId. The QR code, inspector, download, upload and
        // clear calls that follow use the same position.
        val typeToken: Type = object : TypeToken<BaseResponse<CheckList?>>() {}.type
        return mServices
                .callLearningPathSectionActivityChecklistDetail(pathwayId, sectionId, activityId, blockId, stepId)
                .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionActivityChecklistQrCode(
        pathwayId: Int,
        sectionId: Int,
        activityId: Int,
        blockId: Int,
        stepId : Int
    ): Single<Response<BaseQrCode>> {
        val typeToken: Type = object : TypeToken<BaseResponse<BaseQrCode?>>() {}.type
        // stepId is bound by name to the service parameter checklistId. Only this argument is
        // named, and the rest are matched by position.
        return mServices
                .callLearningPathSectionActivityChecklistQrCode(pathwayId, sectionId, activityId, blockId, checklistId = stepId)
                .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionActivityChecklistInspector(
        pathwayId: Int,
        sectionId: Int,
        activityId: Int,
        blockId: Int,
        stepId : Int
    ): Single<Response<BaseResponseList>> {
        // The inspector result is parsed with the generic BaseResponseList model used by the
        // pathway list call.
        val typeToken: Type = object : TypeToken<BaseResponse<BaseResponseList?>>() {}.type
        return mServices
                .callLearningPathSectionActivityChecklistInspector(pathwayId, sectionId, activityId, blockId, stepId)
                .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionActivityChecklistDownloadUploadDetail(
        pathwayId: Int,
        sectionId: Int,
        activityId: Int,
        blockId: Int,
        stepId : Int,
        attachmentId: Int
    ): Single<Response<DownloadResponse>> {
        // attachmentId is added after stepId. The result is a DownloadResponse, not the raw bytes.
        val typeToken: Type = object : TypeToken<BaseResponse<DownloadResponse?>>() {}.type
        return mServices
                .callLearningPathSectionActivityChecklistDownloadUploadDetail(pathwayId, sectionId, activityId, blockId, stepId, attachmentId)
                .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionActivityChecklistUpload(
        csrftoken: String,
        pathwayId: Int,
        sectionId: Int,
        activityId: Int,
        blockId: Int,
        stepId : Int,
        fileName: String
    ): Single<Response<BaseAttachment>> {
        // Only fileName is sent. The save-file call below also carries keyPath and fileSize, and
        // both calls parse into BaseAttachment.
        val typeToken: Type = object : TypeToken<BaseResponse<BaseAttachment?>>() {}.type
        return mServices
                .callLearningPathSectionActivityChecklistUpload(csrftoken, pathwayId, sectionId, activityId, blockId, stepId, fileName)
                .flatMap { it.mapSingleResponse(typeToken) }
    }
    override fun callLearningPathSectionActivityChecklistUploadDetailResumableCheck(
        learningPathId: Int,
        learningPathSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int,
        uploadId: Int
    ): Single<Response<ResponseBody>> {
       // The names here (learningPathId, slotId, checklistId, uploadId) differ from the
       // neighbouring checklist methods, and slotId comes before activityId. The values are
       // forwarded by position in the declared order, so callers must follow these names rather
       // than the sibling layout.
       return mServices.callLearningPathSectionActivityChecklistUploadDetailResumableCheck(
                learningPathId,
                learningPathSectionId,
                slotId,
                activityId,
                checklistId, uploadId
        )
    }
    override fun callLearningPathSectionActivityChecklistUploadDetailResumable(
        csrftoken: String,
        pathwayId: Int,
        sectionId: Int,
        activityId: Int,
        blockId: Int,
        stepId : Int,
        attachmentId: Int,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>
    ): Single<Response<ResponseBody>> {
            // The multipart body part and the map of named RequestBody parts are passed through
            // without changes. The reply stays a raw ResponseBody.
            return mServices
                .callLearningPathSectionActivityChecklistUploadDetailResumable(
                        csrftoken, pathwayId, sectionId, activityId, blockId, stepId, attachmentId, body, fileUpload
                )
    }

    override fun callLearningPathSectionActivityChecklistUploadSaveFile(
        csrftoken: String,
        pathwayId: Int,
        sectionId: Int,
        activityId: Int,
        blockId: Int,
        stepId : Int,
        fileName: String,
        keyPath: String,
        fileSize: Int
    ): Single<Response<BaseAttachment>> {
        // fileSize is an Int, so this signature cannot express a size above Int.MAX_VALUE bytes.
        // keyPath and fileName are forwarded as given.
        val typeToken: Type = object : TypeToken<BaseResponse<BaseAttachment?>?>() {}.type
        return mServices
                .callLearningPathSectionActivityChecklistUploadSaveFile(csrftoken, pathwayId, sectionId, activityId, blockId, stepId,fileName, keyPath, fileSize)
                .flatMap { it.mapSingleResponse(typeToken)   }
    }

    override fun callLearningPathSectionActivityChecklistUploadDelete(
        csrftoken: String,
        pathwayId: Int,
        sectionId: Int,
        activityId: Int,
        blockId: Int,
        stepId : Int,
        attachmentId: Int
    ): Single<Response<ResponseBody>> {
        // The delete call returns the raw ResponseBody and is addressed by attachmentId after
        // stepId.
        return mServices
                .callLearningPathSectionActivityChecklistUploadDelete(
                        csrftoken, pathwayId, sectionId, activityId, blockId, stepId, attachmentId
                )
    }

    override fun callLearningPathSectionActivityChecklistUploadSubmit(
        csrftoken: String,
        pathwayId: Int,
        sectionId: Int,
        activityId: Int,
        blockId: Int,
        stepId : Int,
        note: String
    ): Single<Response<ResponseBody>> {
            // note is sent as the final argument. An empty note is not checked here.
            return mServices
                .callLearningPathSectionActivityChecklistUploadSubmit(
                        csrftoken, pathwayId, sectionId, activityId, blockId, stepId, note
                )
    }

    override fun callLearningPathSectionActivityChecklistUploadClearAll(
        csrftoken: String,
        pathwayId: Int,
        sectionId: Int,
        activityId: Int,
        blockId: Int,
        stepId : Int
    ): Single<Response<ResponseBody>> {
            // Clear-all takes no attachment id, only the checklist route, and returns a raw
            // ResponseBody.
            return mServices
                .callLearningPathSectionActivityChecklistUploadClearAll(
                        csrftoken, pathwayId, sectionId, activityId, blockId, stepId

                )
    }

    override fun callLearningPathSectionEventProgramEventEnroll(
        pathwayId: Int,
        sectionId: Int,
        eventId: Int,
        programId: Int
    ): Single<Response<Unit>> {
        // Unlike the ResponseBody calls, this enroll runs its result through mapSingleResponse
        // with a BaseResponse<Unit> token. The subscriber therefore gets a Response<Unit> instead
        // of a body.
        val typeToken: Type = object : TypeToken<BaseResponse<Unit?>?>() {}.type
        return mServices
                .callLearningPathSectionEventProgramEventEnroll(pathwayId, sectionId,eventId, programId)
                .flatMap { it.mapSingleResponse(typeToken)  }
    }

    override fun callLearningPathSectionEventProgramEventDetail(
        pathwayId: Int,
        sectionId: Int,
        eventId: Int,
        programId: Int
    ): Single<Response<Classes>> {
        // Event program detail parses into Classes, the same model as
        // callLearningPathSectionEventDetail and callLearningPathClassesProgramDetail.
        val typeToken: Type = object : TypeToken<BaseResponse<Classes?>?>() {}.type
        return mServices
                .callLearningPathSectionEventProgramEventDetail(pathwayId, sectionId, eventId, programId)
                .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionEventProgramEventDependency(
        pathwayId: Int,
        sectionId: Int,
        eventId: Int,
        programId: Int
    ): Single<Response<ArrayList<Dependency>>> {
        // This is the dependency list for an event program, keyed by eventId then programId.
        val typeToken: Type = object : TypeToken<BaseResponse<ArrayList<Dependency?>>?>() {}.type
        return mServices
                .callLearningPathSectionEventProgramEventDependency(pathwayId, sectionId, eventId, programId)
                .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionDocumentDetail(
        pathwayId: Int,
        sectionId: Int,
        documentId: Int
    ): Single<Response<ObviLin>> {
        // Documents, articles, audio, flash cards, videos and external videos in a section all
        // parse into ObviLin. Each type has its own service endpoint and a matching dependency
        // call.
        val typeToken: Type = object : TypeToken<BaseResponse<ObviLin?>?>() {}.type
        return mServices
                .callLearningPathSectionDocumentDetail(pathwayId, sectionId, documentId)
                .flatMap { it.mapSingleResponse(typeToken)  }
    }

    override fun callLearningPathSectionDocumentDependency(
        pathwayId: Int,
        sectionId: Int,
        documentId: Int
    ): Single<Response<ArrayList<Dependency>>> {
        // This is the document dependency, with the same three keys as the document detail.
        val typeToken: Type = object : TypeToken<BaseResponse<ArrayList<Dependency?>>?>() {}.type
        return mServices
                .callLearningPathSectionDocumentDependency(pathwayId, sectionId, documentId)
                .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionArticleDetail(
        pathwayId: Int,
        sectionId: Int,
        articleId: Int
    ): Single<Response<ObviLin>> {
        // Section article detail takes only three ids. The course-section article detail near the
        // top needs five.
        val typeToken: Type = object : TypeToken<BaseResponse<ObviLin?>?>() {}.type
        return mServices
                .callLearningPathSectionArticleDetail(pathwayId, sectionId, articleId)
                .flatMap { it.mapSingleResponse(typeToken)  }
    }

    override fun callLearningPathSectionArticleDependency(
        pathwayId: Int,
        sectionId: Int,
        articleId: Int
    ): Single<Response<ArrayList<Dependency>>> {
        // This is the article dependency list, built with the shared Dependency token.
        val typeToken: Type = object : TypeToken<BaseResponse<ArrayList<Dependency?>>?>() {}.type
        return mServices
                .callLearningPathSectionArticleDependency(pathwayId, sectionId, articleId)
                .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionAudioDetail(
        pathwayId: Int,
        sectionId: Int,
        audioId: Int
    ): Single<Response<ObviLin>> {
        // Audio detail parses into ObviLin like the other section media.
        val typeToken: Type = object : TypeToken<BaseResponse<ObviLin?>?>() {}.type
        return mServices
                .callLearningPathSectionAudioDetail(pathwayId, sectionId, audioId)
                .flatMap { it.mapSingleResponse(typeToken)  }
    }

    override fun callLearningPathSectionAudioDependency(
        pathwayId: Int,
        sectionId: Int,
        audioId: Int
    ): Single<Response<ArrayList<Dependency>>> {
        // This is the audio dependency list, keyed by audioId.
        val typeToken: Type = object : TypeToken<BaseResponse<ArrayList<Dependency?>>?>() {}.type
        return mServices
                .callLearningPathSectionAudioDependency(pathwayId, sectionId, audioId)
                .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionFlashCardDetail(
        pathwayId: Int,
        sectionId: Int,
        flashCardId: Int
    ): Single<Response<ObviLin>> {
        // Flash card detail parses into ObviLin. The flash card stamp methods further down report
        // progress for it.
        val typeToken: Type = object : TypeToken<BaseResponse<ObviLin?>?>() {}.type
        return mServices
                .callLearningPathSectionFlashCardDetail(pathwayId, sectionId, flashCardId)
                .flatMap { it.mapSingleResponse(typeToken)  }
    }

    override fun callLearningPathSectionFlashCardDependency(
        pathwayId: Int,
        sectionId: Int,
        flashCardId: Int
    ): Single<Response<ArrayList<Dependency>>> {
        // This is the flash card dependency list.
        val typeToken: Type = object : TypeToken<BaseResponse<ArrayList<Dependency?>>?>() {}.type
        return mServices
                .callLearningPathSectionFlashCardDependency(pathwayId, sectionId, flashCardId)
                .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionVideoDetail(
        pathwayId: Int,
        sectionId: Int,
        videoId: Int
    ): Single<Response<ObviLin>> {
        // Video detail parses into ObviLin and is keyed by videoId.
        val typeToken: Type = object : TypeToken<BaseResponse<ObviLin?>?>() {}.type
        return mServices
                .callLearningPathSectionVideoDetail(pathwayId, sectionId, videoId)
                .flatMap { it.mapSingleResponse(typeToken)  }
    }

    override fun callLearningPathSectionVideoDependency(
        pathwayId: Int,
        sectionId: Int,
        videoId: Int
    ): Single<Response<ArrayList<Dependency>>> {
        // This is the video dependency list.
        val typeToken: Type = object : TypeToken<BaseResponse<ArrayList<Dependency?>>?>() {}.type
        return mServices
                .callLearningPathSectionVideoDependency(pathwayId, sectionId, videoId)
                .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionExternalVideoDetail(
        pathwayId: Int,
        sectionId: Int,
        externalVideoId: Int
    ): Single<Response<ObviLin>> {
        // External video detail parses into ObviLin, the same model as the internal video detail.
        val typeToken: Type = object : TypeToken<BaseResponse<ObviLin?>?>() {}.type
        return mServices
                .callLearningPathSectionExternalVideoDetail(pathwayId, sectionId, externalVideoId)
                .flatMap { it.mapSingleResponse(typeToken)  }
    }

    override fun callLearningPathSectionExternalVideoDependency(
        pathwayId: Int,
        sectionId: Int,
        externalVideoId: Int
    ): Single<Response<ArrayList<Dependency>>> {
        // This is the external video dependency list.
        val typeToken: Type = object : TypeToken<BaseResponse<ArrayList<Dependency?>>?>() {}.type
        return mServices
                .callLearningPathSectionExternalVideoDependency(pathwayId, sectionId, externalVideoId)
                .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionLiveDetail(
        pathwayId: Int,
        sectionId: Int,
        liveId: Int
    ): Single<Response<Live>> {
        // Live detail is the one section media call here that parses into Live instead of ObviLin.
        val typeToken: Type = object : TypeToken<BaseResponse<Live?>?>() {}.type
        return mServices
                .callLearningPathSectionLiveDetail(pathwayId, sectionId, liveId)
                .flatMap { it.mapSingleResponse(typeToken)  }
    }

    override fun callLearningPathSectionCourseDetail(pathwayId: Int, sectionId: Int, courseId: Int): Single<Response<Course>> {
        // Course detail inside a section parses into Course.
        val typeToken: Type = object : TypeToken<BaseResponse<Course?>?>() {}.type
        return mServices
                .callLearningPathSectionCourseDetail(pathwayId, sectionId, courseId)
                .flatMap { it.mapSingleResponse(typeToken)  }
    }

    override fun callLearningPathSectionCourseDependency(pathwayId: Int, sectionId: Int, courseId: Int): Single<Response<ArrayList<Dependency>>> {
        // This is the course dependency list, keyed by pathwayId, sectionId and courseId.
        val typeToken: Type = object : TypeToken<BaseResponse<ArrayList<Dependency?>>?>() {}.type
        return mServices
                .callLearningPathSectionCourseDependency(pathwayId, sectionId, courseId)
                .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionCourseObsaren(pathwayId: Int, sectionId: Int, courseId: Int): Single<Response<Obsaren>> {
        // This is the course-level Obsaren payload, parsed with the same model as the pathway and
        // event variants.
        val typeToken: Type = object : TypeToken<BaseResponse<Obsaren?>?>() {}.type
        return mServices
            .callLearningPathSectionCourseObsaren(pathwayId, sectionId, courseId)
            .flatMap { it.mapSingleResponse(typeToken)  }
    }

    override fun callLearningPathSectionExamDetail(pathwayId: Int, sectionId: Int, examId: Int, stepId : Int): Single<Response<Exam>> {
        // Exam detail takes stepId last. The exam start, check and dependency calls take the same
        // four values.
        val typeToken: Type = object : TypeToken<BaseResponse<Exam?>?>() {}.type
        return mServices
            .callLearningPathSectionExamDetail(pathwayId, sectionId, examId, stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionExamSectionDetail(pathwayId: Int, sectionId: Int, examId: Int, section: Int, stepId : Int): Single<Response<Section>> {
        // section selects a part of the exam and is forwarded after examId. The result is parsed
        // into Section.
        val typeToken: Type = object : TypeToken<BaseResponse<Section?>>() {}.type
        return mServices
            .callLearningPathSectionExamSectionDetail(pathwayId, sectionId, examId, section, stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionExamBralaVel(pathwayId: Int, sectionId: Int, examId: Int, section: Int, stepId: Int): Single<Response<ExamSlot>> {
        // Same arguments as the section detail, but the result is parsed into ExamSlot.
        val typeToken: Type = object : TypeToken<BaseResponse<ExamSlot?>>() {}.type
        return mServices
            .callLearningPathSectionExamBralaVel(pathwayId, sectionId, examId, section, stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    /**
     * The ExamSubmitRequest body is forwarded as is after the route values. The reply stays a raw
     * ResponseBody for the caller to read.
     */
    override fun callLearningPathSectionExamSectionSubmit(csrftoken: String, pathwayId: Int, sectionId: Int, examId: Int, section: Int, stepId: Int, examSubmit: ExamSubmitRequest): Single<Response<ResponseBody>> {
        return mServices
            .callLearningPathSectionExamSectionSubmit(csrftoken, pathwayId, sectionId, examId, section, stepId, examSubmit)
    }

    override fun callLearningPathSectionExamDependency(pathwayId: Int, sectionId: Int, examId: Int, stepId : Int): Single<Response<ArrayList<Dependency>>> {
        // This is the exam dependency list, using the same Dependency token shape as the other
        // dependency calls.
        val typeToken: Type =
            object : TypeToken<BaseResponse<ArrayList<Dependency?>>?>() {}.type
        return mServices
            .callLearningPathSectionExamDependency(pathwayId, sectionId, examId, stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    /**
     * These parameters are named learningPathId, learningPathSectionId, slotId and examId. They
     * are forwarded in that order, so the third value is a slotId and not a stepId.
     */
    override fun callLearningPathSectionExamStatus(learningPathId: Int, learningPathSectionId: Int, slotId: Int, examId : Int): Single<Response<ResponseBody>> {
        return mServices.callLearningPathSectionExamStatus(learningPathId, learningPathSectionId, slotId, examId)
    }

    /**
     * answer follows section and precedes stepId. The result is the same Section model as the
     * plain section detail.
     */
    override fun callLearningPathSectionExamSectionAnswerDetail(pathwayId: Int, sectionId: Int, examId: Int, section: Int, answer: Int, stepId : Int): Single<Response<Section>> {
        val typeToken: Type = object : TypeToken<BaseResponse<Section?>>() {}.type
        return mServices
            .callLearningPathSectionExamSectionAnswerDetail(pathwayId, sectionId, examId, section, answer, stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    /**
     * Exam finish has the same four keys as exam status and returns a raw ResponseBody.
     */
    override fun callLearningPathSectionExamFinish(learningPathId: Int, learningPathSectionId: Int, slotId: Int, examId : Int): Single<Response<ResponseBody>> {
        return mServices.callLearningPathSectionExamFinish(learningPathId, learningPathSectionId, slotId, examId)
    }

    override fun callLearningPathSectionExamStart(pathwayId: Int, sectionId: Int, examId: Int, stepId : Int): Single<Response<ExamStart>> {
        // Exam start parses into ExamStart.
        val typeToken: Type = object : TypeToken<BaseResponse<ExamStart?>>() {}.type
        return mServices
            .callLearningPathSectionExamStart(pathwayId, sectionId, examId, stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionExamCheck(pathwayId: Int, sectionId: Int, examId: Int, stepId : Int): Single<Response<Check>> {
        // Exam check parses into Check. The course-section exam check further down uses the same
        // model.
        val typeToken: Type = object : TypeToken<BaseResponse<Check?>>() {}.type
        return mServices
            .callLearningPathSectionExamCheck(pathwayId, sectionId, examId, stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionCourseSectionList(pathwayId: Int, sectionId: Int, courseId: Int): Single<Response<ArrayList<Material>>> {
        // The course's own sections reuse the Material list token from callLearningPathSection.
        val typeToken: Type = object : TypeToken<BaseResponse<ArrayList<Material?>?>?>() {}.type
        return mServices
            .callLearningPathSectionCourseSectionList(pathwayId, sectionId, courseId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    /**
     * The first parameter is named srftoken and fills the same first position that csrftoken fills
     * in the other submit calls.
     */
    override fun callLearningPathSectionCourseExamSectionSubmit(srftoken: String, pathwayId: Int, sectionId: Int, courseId: Int, sectionCourseId: Int, examId: Int, section: Int, stepId: Int, examSubmit: ExamSubmitRequest ): Single<Response<ResponseBody>> {
        return mServices
            .callLearningPathSectionCourseExamSectionSubmit(srftoken, pathwayId, sectionId, courseId, sectionCourseId, examId, section, stepId, examSubmit)
    }

    override fun callLearningPathSectionCourseExamSectionDetail(pathwayId: Int, sectionId: Int, courseId: Int, sectionCourseId: Int, examId: Int, section: Int, stepId : Int): Single<Response<Section>> {
        // This is the course-section version of the exam section detail. It adds courseId and
        // sectionCourseId before examId.
        val typeToken: Type = object : TypeToken<BaseResponse<Section?>>() {}.type
        return mServices
            .callLearningPathSectionCourseExamSectionDetail(pathwayId, sectionId, courseId, sectionCourseId, examId, section, stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionCourseSlotList(pathwayId: Int, sectionId: Int, slotId: Int): Single<Response<ArrayList<Material>>> {
        // The slot list is keyed by slotId instead of courseId and parses into the same Material
        // list.
        val typeToken: Type = object : TypeToken<BaseResponse<ArrayList<Material?>?>?>() {}.type
        return mServices
            .callLearningPathSectionCourseSlotList(pathwayId, sectionId, slotId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    /**
     * Detail2 and Detail below take identical arguments but parse to different types. Detail2
     * parses to ObviLin and Detail to Content, so choosing the method chooses the model.
     */
    override fun callLearningPathSectionCourseBralaVelObviLin(pathwayId: Int, sectionId: Int, slotId: Int, classId: Int): Single<Response<ObviLin>> {
        // Both this method and the next take pathwayId, sectionId, slotId and classId in the same
        // order. Each calls its own service method.
        val typeToken: Type = object : TypeToken<BaseResponse<ObviLin?>?>() {}.type
        return mServices
            .callLearningPathSectionCourseBralaVelObviLin(pathwayId, sectionId, slotId, classId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionCourseBralaVel(pathwayId: Int, sectionId: Int, slotId: Int, classId: Int): Single<Response<Content>> {
        // This parses into Content with its own token. Only the chosen method decides which model
        // the caller receives.
        val typeToken: Type = object : TypeToken<BaseResponse<Content?>?>() {}.type
        return mServices
            .callLearningPathSectionCourseBralaVel(pathwayId, sectionId, slotId, classId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    /**
     * queryMap is forwarded as given, so the caller controls which extra values reach the service
     * for this stamp.
     */
    override fun callLearningPathSectionCourseSlotStamp(pathwayId: Int, sectionId: Int, slotId: Int, classId: Int, queryMap: HashMap<String, Any>): Single<Response<ResponseBody>> {
        return mServices
            .callLearningPathSectionCourseSlotStamp(pathwayId, sectionId, slotId, classId, queryMap)
    }

    override fun callLearningPathSectionCourseSyncProgress(pathwayId: Int, sectionId: Int, slotId: Int): Single<Response<SyncProgress>> {
        // Sync progress for a slot parses into SyncProgress.
        val typeToken: Type = object : TypeToken<BaseResponse<SyncProgress?>?>() {}.type
        return mServices
            .callLearningPathSectionCourseSyncProgress(pathwayId, sectionId, slotId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionCourseSectionExamBralaVel(pathwayId: Int, sectionId: Int, courseId: Int, sectionCourseId: Int, examId: Int, section: Int, stepId: Int): Single<Response<ExamSlot>> {
        // This is the course-section version of the ExamSlot call, with courseId and
        // sectionCourseId added.
        val typeToken: Type = object : TypeToken<BaseResponse<ExamSlot?>>() {}.type
        return mServices
            .callLearningPathSectionCourseSectionExamBralaVel(pathwayId, sectionId, courseId, sectionCourseId, examId, section, stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    /**
     * The parameter names here are learningPathId, learningPathSectionId, courseId,
     * courseSectionId, slotId and examId, forwarded in that order.
     */
    override fun callLearningPathSectionCourseSectionExamStatus(learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, slotId: Int, examId : Int): Single<Response<ResponseBody>> {
        return mServices.callLearningPathSectionCourseSectionExamStatus(learningPathId, learningPathSectionId, courseId, courseSectionId, slotId, examId)
    }

    override fun callLearningPathSectionCourseSectionExamSectionAnswerDetail(pathwayId: Int, sectionId: Int, courseId: Int, sectionCourseId: Int, examId: Int, section: Int, answer: Int, stepId : Int): Single<Response<Section>> {
        // answer comes after section, as in the section-level answer detail.
        val typeToken: Type = object : TypeToken<BaseResponse<Section?>>() {}.type
        return mServices
            .callLearningPathSectionCourseSectionExamSectionAnswerDetail(pathwayId, sectionId, courseId, sectionCourseId, examId, section, answer, stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    /**
     * This is the course-section exam finish, with the same six keys as the course-section exam
     * status.
     */
    override fun callLearningPathSectionCourseSectionExamFinish(learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, slotId: Int, examId : Int): Single<Response<ResponseBody>> {
        return mServices.callLearningPathSectionCourseSectionExamFinish(learningPathId, learningPathSectionId, courseId, courseSectionId, slotId, examId)
    }

    override fun callLearningPathSectionCourseSectionExamCheck(pathwayId: Int, sectionId: Int, courseId: Int, sectionCourseId: Int, examId: Int, stepId : Int): Single<Response<Check>> {
        // This is the course-section exam check, parsed into Check.
        val typeToken: Type = object : TypeToken<BaseResponse<Check?>>() {}.type
        return mServices
            .callLearningPathSectionCourseSectionExamCheck(pathwayId, sectionId, courseId, sectionCourseId, examId, stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionCourseSectionExamDetail(pathwayId: Int, sectionId: Int, courseId: Int, sectionCourseId: Int, examId: Int, stepId : Int): Single<Response<Exam>> {
        // This is the course-section exam detail, parsed into Exam.
        val typeToken: Type = object : TypeToken<BaseResponse<Exam?>?>() {}.type
        return mServices
            .callLearningPathSectionCourseSectionExamDetail(pathwayId, sectionId, courseId, sectionCourseId, examId, stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionCourseSectionExamStart(pathwayId: Int, sectionId: Int, courseId: Int, sectionCourseId: Int, examId: Int, stepId : Int): Single<Response<ExamStart>> {
        // This is the course-section exam start, parsed into ExamStart.
        val typeToken: Type = object : TypeToken<BaseResponse<ExamStart?>>() {}.type
        return mServices
            .callLearningPathSectionCourseSectionExamStart(pathwayId, sectionId, courseId, sectionCourseId, examId, stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionCourseSurveyList(pathwayId: Int, sectionId: Int, courseId: Int): Single<Response<SurveyList>> {
        // This is the course-level survey list within a section, parsed into SurveyList.
        val typeToken: Type = object : TypeToken<BaseResponse<SurveyList?>?>() {}.type
        return mServices
            .callLearningPathSectionCourseSurveyList(pathwayId, sectionId, courseId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionCourseSurveyDetail(pathwayId: Int, sectionId: Int, courseId : Int, surveyId: Int, stepId : Int): Single<Response<Survey>> {
        // courseId sits between sectionId and surveyId.
        val typeToken: Type = object : TypeToken<BaseResponse<Survey?>>() {}.type
        return mServices
            .callLearningPathSectionCourseSurveyDetail(pathwayId, sectionId, courseId ,surveyId, stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    /**
     * The values are forwarded in order, with slotId fourth and surveyId last.
     */
    override fun callLearningPathSectionCourseSurveyStatus(learningPathId: Int, learningPathSectionId: Int, courseId : Int, slotId: Int, surveyId : Int): Single<Response<ResponseBody>> {
        return mServices.callLearningPathSectionCourseSurveyStatus(learningPathId, learningPathSectionId, courseId,slotId, surveyId)
    }

    override fun callLearningPathSectionCourseSurveySection(pathwayId: Int, sectionId: Int, courseId : Int, surveyId: Int, stepId : Int): Single<Response<List<SurveySection>>> {
        // The survey sections for a course are returned as a List, matching the List token.
        val typeToken: Type = object : TypeToken<BaseResponse<List<SurveySection?>?>?>() {}.type
        return mServices
            .callLearningPathSectionCourseSurveySection(pathwayId, sectionId, courseId ,surveyId, stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    /**
     * csrftoken comes first and surveyAnswer last. The reply is a raw ResponseBody.
     */
    override fun callLearningPathSectionCourseSurveySubmit(csrftoken: String, pathwayId: Int, sectionId: Int, courseId : Int, surveyId: Int, stepId : Int, surveyAnswer: HashMap<String, Any> ): Single<Response<ResponseBody>> {
        return mServices
            .callLearningPathSectionCourseSurveySubmit(csrftoken, pathwayId, sectionId, courseId ,surveyId, stepId,surveyAnswer)
    }

    override fun callLearningPathSectionCourseSectionSurveyDetail(pathwayId: Int, sectionId: Int, courseId : Int, sectionCourseId: Int, surveyId: Int, stepId : Int): Single<Response<Survey>> {
        // This survey detail adds sectionCourseId after courseId.
        val typeToken: Type = object : TypeToken<BaseResponse<Survey?>>() {}.type
        return mServices
            .callLearningPathSectionCourseSectionSurveyDetail(pathwayId, sectionId, courseId, sectionCourseId, surveyId, stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    /**
     * These statuses are addressed by courseSectionId and slotId. The reply is left as a
     * ResponseBody.
     */
    override fun callLearningPathSectionCourseSectionSurveyStatus(learningPathId: Int, learningPathSectionId: Int, courseId : Int, courseSectionId: Int, slotId: Int, surveyId : Int): Single<Response<ResponseBody>> {
        return mServices.callLearningPathSectionCourseSectionSurveyStatus(learningPathId, learningPathSectionId, courseId, courseSectionId, slotId, surveyId)
    }

    override fun callLearningPathSectionCourseSectionSurveySection(pathwayId: Int, sectionId: Int, courseId : Int, sectionCourseId: Int, surveyId: Int, stepId : Int): Single<Response<List<SurveySection>>> {
        // This is the course-section version of the survey section list.
        val typeToken: Type = object : TypeToken<BaseResponse<List<SurveySection?>?>?>() {}.type
        return mServices
            .callLearningPathSectionCourseSectionSurveySection(pathwayId, sectionId, courseId, sectionCourseId, surveyId, stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    /**
     * This is the course-section survey submit, forwarded in the declared order.
     */
    override fun callLearningPathSectionCourseSectionSurveySubmit(csrftoken: String, pathwayId: Int, sectionId: Int, courseId : Int, sectionCourseId: Int, surveyId: Int, stepId : Int, surveyAnswer: HashMap<String, Any>): Single<Response<ResponseBody>> {
        return mServices
            .callLearningPathSectionCourseSectionSurveySubmit(csrftoken, pathwayId, sectionId, courseId, sectionCourseId, surveyId, stepId, surveyAnswer)
    }

    override fun callLearningPathSectionEventDetail(pathwayId: Int, sectionId: Int, eventId: Int): Single<Response<Classes>> {
        // Event detail parses into Classes.
        val typeToken: Type = object : TypeToken<BaseResponse<Classes?>?>() {}.type
        return mServices
            .callLearningPathSectionEventDetail(pathwayId, sectionId, eventId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionEventDependency(pathwayId: Int, sectionId: Int, eventId: Int): Single<Response<ArrayList<Dependency>>> {
        // This token marks the list itself as nullable too, but the reflective Type is still
        // BaseResponse<ArrayList<Dependency>>.
        val typeToken: Type = object : TypeToken<BaseResponse<ArrayList<Dependency?>?>?>() {}.type
        return mServices
            .callLearningPathSectionEventDependency(pathwayId, sectionId, eventId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionEventEnroll(pathwayId: Int, sectionId: Int, eventId: Int): Single<Response<Transaction>> {
        // Event enroll parses into Transaction, like pathway enroll. The program-event enroll
        // above yields Unit instead.
        val typeToken: Type = object : TypeToken<BaseResponse<Transaction?>?>() {}.type
        return mServices
            .callLearningPathSectionEventEnroll(pathwayId,sectionId,eventId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionEventObsaren(pathwayId: Int, sectionId: Int, eventId: Int): Single<Response<Obsaren>> {
        // This is the event-level Obsaren payload.
        val typeToken: Type = object : TypeToken<BaseResponse<Obsaren?>?>() {}.type
        return mServices
            .callLearningPathSectionEventObsaren(pathwayId,sectionId,eventId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionEventSurveyList(pathwayId: Int, sectionId: Int, eventId: Int): Single<Response<SurveyList>> {
        // This is the event survey list, keyed by eventId.
        val typeToken: Type = object : TypeToken<BaseResponse<SurveyList?>?>() {}.type
        return mServices
            .callLearningPathSectionEventSurveyList(pathwayId,sectionId,eventId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }


    override fun callLearningPathSectionLiveRerunDependency(pathwayId: Int, sectionId: Int, liveId: Int): Single<Response<ArrayList<Dependency>>> {
        // This is the dependency for a live rerun, keyed by liveId within a section.
        val typeToken: Type = object : TypeToken<BaseResponse<ArrayList<Dependency?>>?>() {}.type
        return mServices
            .callLearningPathSectionLiveRerunDependency(pathwayId, sectionId, liveId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionEventSurveySectionList(pathwayId: Int, sectionId: Int, eventId: Int, slotId: Int, surveyId: Int): Single<Response<List<SurveySection>>> {
        // The event survey calls add slotId before surveyId.
        val typeToken: Type = object : TypeToken<BaseResponse<List<SurveySection?>?>?>() {}.type
        return mServices
            .callLearningPathSectionEventSurveySectionList(pathwayId, sectionId, eventId, slotId, surveyId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionEventSurveyDetail(pathwayId: Int, sectionId: Int, eventId: Int, slotId: Int, surveyId: Int): Single<Response<Survey>> {
        // Event survey detail is keyed like the section list above it.
        val typeToken: Type = object : TypeToken<BaseResponse<Survey?>?>() {}.type
        return mServices
            .callLearningPathSectionEventSurveyDetail(pathwayId, sectionId, eventId, slotId, surveyId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    /**
     * Here surveyId comes before stepId. The event submit below passes slotId before surveyId
     * instead.
     */
    override fun callLearningPathSectionEventSurveyStatus(pathwayId: Int, sectionId: Int, eventId: Int, surveyId: Int, stepId: Int): Single<Response<ResponseBody>> {
        return mServices
            .callLearningPathSectionEventSurveyStatus(pathwayId, sectionId, eventId, surveyId, stepId)
    }

    /**
     * This is the event survey submit, forwarded as a raw ResponseBody call.
     */
    override fun callLearningPathSectionEventSurveySubmit(csrftoken: String, learningPathId: Int, learningPathSectionId: Int, eventId: Int, slotId: Int, surveyId : Int,  surveyAnswer: HashMap<String, Any>): Single<Response<ResponseBody>> {
        return mServices.callLearningPathSectionEventSurveySubmit(csrftoken, learningPathId, learningPathSectionId, eventId, slotId, surveyId, surveyAnswer)
    }

    override fun callLearningPathSectionCourseSectionActivityChecklistUploadDetailResumable(
        csrftoken: String,
        pathwayId: Int,
        sectionId: Int,
        courseId: Int,
        sectionCourseId: Int,
        activityId: Int,
        blockId: Int,
        stepId: Int,
        attachmentId: Int,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>
    ) : Single<Response<ResponseBody>> {
        // This is the course-section version of the resumable upload. It adds courseId and
        // sectionCourseId, and forwards the multipart part and the part map unchanged.
        return mServices.callLearningPathSectionCourseSectionActivityChecklistUploadDetailResumable(
            csrftoken,
            pathwayId,
            sectionId,
            courseId,
            sectionCourseId,
            activityId,
            blockId,
            stepId,
            attachmentId,
            body,
            fileUpload
        )
    }

    override fun callPathwayFormSubmit(csrftoken: String, formId: Int, learningPathId: Int, formAnswer: HashMap<String,Any>): Single<Response<ResponseBody>> {
        // The repository method name differs from the service method it calls. formId is forwarded
        // before learningPathId.
        return mServices.callLearningPathFormSubmit(csrftoken,formId, learningPathId, formAnswer)
    }

    override fun callLearningPathFormStatus(pathwayId: Int, formId: Int): Single<Response<ResponseBody>> {
        // Form status is returned as a raw ResponseBody.
        return mServices.callLearningPathFormStatus(pathwayId, formId)
    }

    override fun callLearningPathFormList(pathwayId: Int): Single<Response<FormList>> {
        // The form list parses into FormList.
        val typeToken: Type = object : TypeToken<BaseResponse<FormList?>>() {}.type
        return mServices.callLearningPathFormList(pathwayId).flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionCourseSectionActivityDetail(pathwayId: Int, sectionId: Int ,courseId: Int, sectionCourseId: Int, activityId: Int, stepId: Int): Single<Response<Activity>> {
        // This is the course-section activity detail, parsed into Activity.
        val typeToken: Type = object : TypeToken<BaseResponse<Activity?>>() {}.type
        return mServices
            .callLearningPathSectionCourseSectionActivityDetail(pathwayId, sectionId, courseId  ,sectionCourseId, activityId, stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionCourseSectionActivityInformation(pathwayId: Int, sectionId: Int, courseId: Int, sectionCourseId: Int, informationId: Int, stepId: Int): Single<Response<Information>> {
        // informationId replaces activityId, as in the section-level information call.
        val typeToken: Type = object : TypeToken<BaseResponse<Information?>?>() {}.type
        return mServices
            .callLearningPathSectionCourseSectionActivityInformation(pathwayId, sectionId, courseId, sectionCourseId, informationId,stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionCourseSectionActivityChecklistList(pathwayId: Int, sectionId: Int, courseId: Int, sectionCourseId : Int, activityId: Int, stepId: Int): Single<Response<BaseCheckList>> {
        // This is the course-section checklist list, parsed into BaseCheckList.
        val typeToken: Type = object : TypeToken<BaseResponse<BaseCheckList?>?>() {}.type
        return mServices
            .callLearningPathSectionCourseSectionActivityChecklistList(pathwayId, sectionId, courseId, sectionCourseId, activityId, stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionCourseSectionActivityChecklistDetail(pathwayId: Int, sectionId: Int,courseId: Int, sectionCourseId: Int, activityId: Int, blockId: Int, stepId : Int ): Single<Response<CheckList>> {
        // This is the course-section checklist detail, with blockId before stepId.
        val typeToken: Type = object : TypeToken<BaseResponse<CheckList?>?>() {}.type
        return mServices
            .callLearningPathSectionCourseSectionActivityChecklistDetail(pathwayId, sectionId, courseId, sectionCourseId,activityId, blockId, stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionCourseSectionActivityChecklistQrCode(pathwayId: Int, sectionId: Int,courseId: Int, sectionCourseId: Int, activityId: Int, blockId: Int, stepId : Int ): Single<Response<BaseQrCode>> {
        // In this QR code call stepId is passed by position. The section-level QR code call above
        // passes it by name as checklistId.
        val typeToken: Type = object : TypeToken<BaseResponse<BaseQrCode?>?>() {}.type
        return mServices
            .callLearningPathSectionCourseSectionActivityChecklistQrCode(pathwayId, sectionId, courseId, sectionCourseId,activityId, blockId, stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionCourseSectionActivityChecklistInspector(pathwayId: Int, sectionId: Int,courseId: Int, sectionCourseId: Int, activityId: Int, blockId: Int, stepId : Int ): Single<Response<BaseResponseList>> {
        val typeToken: Type = object : TypeToken<BaseResponse<BaseResponseList?>?>() {}.type
        // stepId is bound by name to the service parameter checklistId. The preceding arguments
        // are matched by position.
        return mServices
            .callLearningPathSectionCourseSectionActivityChecklistInspector(pathwayId, sectionId, courseId, sectionCourseId,activityId, blockId, checklistId = stepId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionCourseSectionActivityChecklistDownloadUploadDetail(pathwayId: Int, sectionId: Int,courseId: Int, sectionCourseId: Int, activityId: Int, blockId: Int, stepId : Int, attachmentId: Int ): Single<Response<DownloadResponse>> {
        // This is the course-section download detail, with attachmentId last.
        val typeToken: Type = object : TypeToken<BaseResponse<DownloadResponse?>?>() {}.type
        return mServices
            .callLearningPathSectionCourseSectionActivityChecklistDownloadUploadDetail(pathwayId, sectionId, courseId, sectionCourseId,activityId, blockId, stepId, attachmentId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionCourseSectionActivityChecklistUpload(csrftoken: String,pathwayId: Int, sectionId: Int,courseId: Int, sectionCourseId: Int, activityId: Int,blockId: Int,stepId: Int, fileName: String ): Single<Response<BaseAttachment>> {
        // This is the course-section upload, which sends only fileName.
        val typeToken: Type = object : TypeToken<BaseResponse<BaseAttachment?>?>() {}.type
        return mServices
            .callLearningPathSectionCourseSectionActivityChecklistUpload(csrftoken,pathwayId, sectionId, courseId, sectionCourseId, activityId, blockId, stepId, fileName)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionCourseSectionActivityChecklistUploadDetailResumableCheck(
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int,
        uploadId: Int ): Single<Response<ResponseBody>> {
        // Every value is forwarded by position in the declared order, ending with checklistId and
        // uploadId.
        return mServices.callLearningPathSectionCourseSectionActivityChecklistUploadDetailResumableCheck(
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            slotId,
            activityId,
            checklistId,
            uploadId)
    }

    override fun callLearningPathSectionCourseSectionActivityChecklistUploadSaveFile(
        csrftoken: String,
        pathwayId: Int,
        sectionId: Int,
        courseId: Int,
        sectionCourseId: Int,
        activityId: Int,
        blockId: Int,
        stepId: Int,
        fileName: String,
        keyPath: String,
        fileSize: Int): Single<Response<BaseAttachment>> {
        // This is the course-section save-file call. fileSize is an Int, as in the section-level
        // version.
        val typeToken: Type = object : TypeToken<BaseResponse<BaseAttachment?>?>() {}.type
        return mServices.callLearningPathSectionCourseSectionActivityChecklistUploadSaveFile(
            csrftoken,
            pathwayId,
            sectionId,
            courseId,
            sectionCourseId,
            activityId,
            blockId,
            stepId,
            fileName,
            keyPath,
            fileSize)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    override fun callLearningPathSectionCourseSectionActivityChecklistUploadDelete(
        csrftoken: String,
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int,
        uploadId: Int): Single<Response<ResponseBody>> {
        // This delete takes uploadId, not the attachmentId used by the section-level delete, and
        // forwards the values in order.
        return mServices.callLearningPathSectionCourseSectionActivityChecklistUploadDelete(
            csrftoken,
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            slotId,
            activityId,
            checklistId,
            uploadId
        )
    }

    override fun callLearningPathSectionCourseSectionActivityChecklistUploadSubmit(
        csrftoken: String,
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int,
        note: String): Single<Response<ResponseBody>> {
        // note is the last argument, after checklistId.
        return mServices.callLearningPathSectionCourseSectionActivityChecklistUploadSubmit(
            csrftoken,
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            slotId,
            activityId,
            checklistId,
            note
        )
    }

    override fun callLearningPathSectionCourseSectionActivityChecklistUploadClearAll(csrftoken: String, learningPathId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, slotId: Int, activityId: Int, checklistId: Int): Single<Response<ResponseBody>> {
        // Clear-all for a course section carries no upload id.
        return mServices.callLearningPathSectionCourseSectionActivityChecklistUploadClearAll(
            csrftoken,
            learningPathId,
            learningPathSectionId,
            courseId,
            courseSectionId,
            slotId,
            activityId,
            checklistId
        )
    }

    override fun callLearningPathClassesProgramDetail(pathwayId: Int, classesId: Int, eventId: Int): Single<Response<Classes>> {
        // Classes for a program are keyed by classesId then eventId.
        val typeToken: Type = object : TypeToken<BaseResponse<Classes?>?>() {}.type
        return mServices
            .callLearningPathClassesProgramDetail(pathwayId, classesId,eventId)
            .flatMap { it.mapSingleResponse(typeToken) }
    }

    /**
     * page is forwarded between stepId and device, and sectionId is last. This order differs from
     * the other stamp calls, where sectionId precedes stepId.
     */
    override fun callLearningPathDocumentSlotStamp(pathwayId: Int, courseId: Int, sectionCourseId: Int, activityId: Int, documentId: Int, slotId: Int, stepId: Int, page: Int, device: String, sectionId: Int): Single<Response<BaseProgress>> {
        val typeToken: Type = object : TypeToken<BaseResponse<BaseProgress?>?>() {}.type
        return mServices
                .callLearningPathDocumentStamp(pathwayId, courseId, sectionCourseId, activityId, documentId, slotId, stepId, page, device, sectionId)
                .flatMap { it.mapSingleResponse(typeToken)  }
    }

    override fun callLearningPathLMVideoSlotStamp(pathwayId: Int, courseId: Int, sectionCourseId: Int, activityId: Int, videoId: Int, slotId: Int, sectionId: Int, stepId: Int, device: String): Single<Response<BaseProgress>> {
        // This video stamp keeps the caller's arguments as they are, with no fixed value inserted,
        // unlike the article stamp near the top.
        val typeToken: Type = object : TypeToken<BaseResponse<BaseProgress?>?>() {}.type
        return mServices
            .callLearningPathVideoSlotStamp(pathwayId, courseId, sectionCourseId, activityId, videoId, slotId, sectionId, stepId, device)
            .flatMap { it.mapSingleResponse(typeToken)  }
    }

    override fun callLearningPathLMExternalVideoSlotStamp(pathwayId: Int, courseId: Int, sectionCourseId: Int, activityId: Int, externalVideoId: Int, slotId: Int, sectionId: Int, stepId: Int, device: String): Single<Response<BaseProgress>> {
        // This is the external video stamp, forwarded in the same order as the video stamp.
        val typeToken: Type = object : TypeToken<BaseResponse<BaseProgress?>?>() {}.type
        return mServices
            .callLearningPathExternalVideoSlotStamp(pathwayId, courseId, sectionCourseId, activityId, externalVideoId, slotId, sectionId, stepId, device)
            .flatMap { it.mapSingleResponse(typeToken)  }
    }

    override fun callLearningPathLMAudioSlotStamp(pathwayId: Int, courseId: Int, sectionCourseId: Int, activityId: Int, audioId: Int, slotId: Int, sectionId: Int, stepId: Int, device: String): Single<Response<BaseProgress>> {
        // This is the audio stamp, forwarded in the same order as the video stamp.
        val typeToken: Type = object : TypeToken<BaseResponse<BaseProgress?>?>() {}.type
        return mServices
            .callLearningPathAudioSlotStamp(pathwayId, courseId, sectionCourseId, activityId, audioId, slotId, sectionId, stepId, device)
            .flatMap { it.mapSingleResponse(typeToken)  }
    }

    override fun callLearningPathOnlineFlashCardStamp(pathwayId: Int, sectionId: Int, activityId: Int, slotId: Int, device: String, position: Int): Single<Response<BaseProgress>> {
        // device comes before position, and both are forwarded unchanged.
        val typeToken: Type = object : TypeToken<BaseResponse<BaseProgress?>?>() {}.type
        return mServices
            .callLearningPathOnlineFlashCardStamp(pathwayId, sectionId, activityId, slotId, device, position)
            .flatMap { it.mapSingleResponse(typeToken)  }
    }

    override fun callLearningPathOnlineCourseFlashCardStamp(pathwayId: Int, courseId: Int, sectionCourseId: Int, slotId: Int, activityId: Int, device: String, position: Int): Single<Response<BaseProgress>> {
        // In this course variant slotId precedes activityId.
        val typeToken: Type = object : TypeToken<BaseResponse<BaseProgress?>?>() {}.type
        return mServices
            .callLearningPathOnlineCourseFlashCardStamp(pathwayId, courseId, sectionCourseId, slotId, activityId, device, position)
            .flatMap { it.mapSingleResponse(typeToken)  }
    }

    override fun callLearningPathLiveSlotStamp(pathwayId: Int, courseId: Int, sectionCourseId: Int, activityId: Int, liveId: Int, slotId: Int, sectionId: Int, stepId: Int, device: String): Single<Response<BaseProgress>> {
        // This is the live stamp, parsed into BaseProgress like the other stamps.
        val typeToken: Type = object : TypeToken<BaseResponse<BaseProgress?>?>() {}.type
        return mServices
            .callLearningPathLiveSlotStamp(pathwayId, courseId, sectionCourseId, activityId, liveId, slotId, sectionId, stepId, device)
            .flatMap { it.mapSingleResponse(typeToken)  }
    }

    override fun callLearningPathCancelContent(
        learningPathId: Int,
        cancelContentRequest: CancelContentRequest): Single<Response<Unit>> {
        // This returns the service Single directly with no token or mapping, so its Response<Unit>
        // comes straight from the service.
        return mServices.callLearningPathCancelContent(
            learningPathId,
            cancelContentRequest)
    }

    /**
     * This is the only method here that returns Observable, and it maps through .flatMap with
     * mapObservableResponse instead of .flatMap with mapSingleResponse. The two helper pairs belong to
     * different return types and are not interchangeable.
     */
    override fun callUpdateLearningPathViewType(csrftoken: String, accountId: Int, updateLearningPathViewTypeRequest: UpdateLearningPathViewTypeRequest): Observable<Response<Unit>> {
        // The Unit token still lets mapObservableResponse parse the wrapper even though no payload
        // model is returned.
        val typeToken: Type = object : TypeToken<BaseResponse<Unit?>?>() {}.type
        return mServices.callUpdateLearningPathViewType(
                csrftoken,
                accountId,
                updateLearningPathViewTypeRequest
        )
            .flatMap { it.mapObservableResponse(typeToken) }
    }

    /**
     * Each call builds a new ApiCall that runs the suspend service call and reduces the response
     * to an Int. The Flow returned by execute is what the caller collects.
     */
    override suspend fun fetchLearningPathValidateCox(pathway: Int): Flow<Int> =
        object : ApiCall<BaseResponse<ConiclexEnrollPathwayResponse>, @JvmSuppressWildcards Int>() {
            // This suspends on the service. Any exception it throws is left to ApiCall's execute
            // to handle.
            override suspend fun callService(): BaseResponse<ConiclexEnrollPathwayResponse> =
                mServices.fetchLearningPathValidateCox(pathway)

            override fun mapResponse(from: BaseResponse<ConiclexEnrollPathwayResponse>): Int {
                // A returned 0 covers three cases: null data, a null case, and a case that really
                // is 0.
                return if (from.data != null) {
                    from.data?.case ?: 0 // Extract the "case" if `data` exists
                } else {
                   0 // If `data` is null, map to `0`
                }
            }
        }.execute()

    /**
     * Paging asks for more once the list is within 8 items of the end. The factory runs again on
     * each invalidation, so request.toParams() is rebuilt and the new source starts from its own
     * first page.
     */
    override suspend fun fetchPathwayList(request: PathwayRequest): Flow<PagingData<LearningPath>> =
            Pager(
                config = PagingConfig(pageSize = request.pageSize, prefetchDistance = 8),
                pagingSourceFactory = {
                    BasePagingSource(request.toParams()) { params ->
                        val response = mServices.fetchPathwayList(
                            params.currentPage, params.pageSize, params.filterParams
                        )
                        // Each load calls the service with the filter params and the page number
                        // held in params. It hands back the items paired with response.page, and
                        // BasePagingSource uses that pair for the load result.
                        // The list's count goes to getTotal's collector; trySend never holds up the page.
                        response.data?.count?.let { total.trySend(it) }
                        // When data is null, both halves of the pair are null, and no count is
                        // sent to the channel for that load.
                        response.data?.results to response.data?.page
                    }
                }
            ).flow

        /**
         * Start collecting before the first page loads if the count matters. The conflated channel
         * keeps only the latest count sent before collection begins, and a second collection of
         * the returned flow fails.
         */
        override suspend fun getTotal(): Flow<Int> {
            return total.consumeAsFlow()
        }
}
