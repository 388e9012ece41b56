/*
 * Adapts CourseService calls to the CourseRepository interface, with one override per endpoint and
 * the injected service as its only state. Each method passes its arguments to a service method and
 * returns the Single that method gives. Most service methods share the repository method's name.
 * When the declared result is a typed model, the method first builds a Gson TypeToken for the full
 * Response type, then chains mapSingleResponse onto the service Single with flatMap. When the
 * result is a raw ResponseBody or Void, the service Single comes back untouched. No method
 * validates or caches its inputs, and only the survey-detail status call changes argument order.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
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
import com.talsazo.hrd.data.remote.service.CourseService
import com.google.gson.reflect.TypeToken
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import io.reactivex.Single

/**
 * mServices is the only collaborator and the class keeps no mutable state of its own, so calls are
 * independent of each other. Any ordering between them, such as reading an exam before submitting
 * it, is left to the caller.
 */
class CourseRepositoryImpl(private val mServices: CourseService) : CourseRepository {

    /**
     * page and filter reach the service unchanged. Nothing here checks page for zero or negative
     * values, and an empty filter map is passed on as it is.
     */
    override fun callCourseList(page: Int, filter: HashMap<String, Any>): Single<Response<BaseResponseList>> {
        // The anonymous TypeToken subclass keeps the generic argument BaseResponseList inside the
        // captured Type, which a plain class reference would lose to erasure. Every typed method
        // below builds its Type this way, once per call.
        val returnType = object : TypeToken<Response<BaseResponseList>>() {}.type
        // flatMap replaces the service Single with the one mapSingleResponse returns. An error
        // from either Single ends the returned Single with that error, and the subscriber never
        // sees the unmapped Response.
        return mServices.callCourseList(page, filter).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * Only the course id is sent, and the result is parsed as a single Course model rather than a
     * paged list.
     */
    override fun callCourseDetail(courseId: Int): Single<Response<Course>> {
        val returnType = object : TypeToken<Response<Course>>() {}.type
        return mServices.callCourseDetail(courseId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * Enrolment parses a Transaction, while the status call below takes the same course id but
     * hands back the body unparsed.
     */
    override fun callCourseEnroll(courseId: Int): Single<Response<Transaction>> {
        val returnType = object : TypeToken<Response<Transaction>>() {}.type
        return mServices.callCourseEnroll(courseId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * There is no TypeToken or mapSingleResponse here, so the caller gets the OkHttp ResponseBody
     * as is. That body can be read only once and should be closed by whoever consumes it.
     */
    override fun callCourseEnrollTalsazoXStatus(courseId: Int): Single<Response<ResponseBody>> {
        return mServices.callCourseEnrollTalsazoXStatus(courseId)
    }

    /**
     * Retrofit's Response<Void> carries only status and headers, so the caller judges success by
     * the response code alone. csrftoken comes first here, as in every method of this class that
     * takes one.
     */
    override fun callCourseCancelContent(
        csrftoken: String,
        courseId: Int,
        cancelContentRequest: CancelContentRequest
    ): Single<Response<Void>> {
        return mServices.callCourseCancelContent(csrftoken, courseId, cancelContentRequest)
    }

    /**
     * ordering is forwarded as a free-form string and page without bounds checks. Both go to the
     * service in the order page, ordering, after the course id.
     */
    override fun callCourseDiscussion(courseId: Int, page: Int, ordering: String): Single<Response<BaseResponseList>> {
        val returnType = object : TypeToken<Response<BaseResponseList>>() {}.type
        return mServices.callCourseDiscussion(courseId, page, ordering).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * This call takes a csrftoken but no request body. The two ids alone identify the target, and
     * the answer is parsed as a Reaction.
     */
    override fun callCourseDiscussionReaction(
        csrftoken: String,
        courseId: Int,
        discussionId: Int
    ): Single<Response<Reaction>> {
        val returnType = object : TypeToken<Response<Reaction>>() {}.type
        return mServices.callCourseDiscussionReaction(csrftoken, courseId, discussionId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * Unlike callCourseDiscussion, no page or ordering is sent, so the reply list for a discussion
     * comes from one request.
     */
    override fun callCourseDiscussionReplyList(
        courseId: Int,
        discussionId: Int
    ): Single<Response<BaseResponseList>> {
        val returnType = object : TypeToken<Response<BaseResponseList>>() {}.type
        return mServices.callCourseDiscussionReplyList(courseId, discussionId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * A delete returns its raw body, unlike the edit and post calls below, which parse a
     * Discussion.
     */
    override fun callCourseDiscussionDeletePost(
        csrftoken: String,
        courseId: Int,
        discussionId: Int
    ): Single<Response<ResponseBody>> {
        return mServices.callCourseDiscussionDeletePost(csrftoken, courseId, discussionId)
    }

    /**
     * body is the caller's HashMap, passed on by reference and not copied. Its keys are not
     * checked here, so the caller decides which fields the edit sends.
     */
    override fun callCourseDiscussionEditPost(
        csrftoken: String,
        courseId: Int,
        discussionId: Int,
        body: HashMap<String, String>
    ): Single<Response<Discussion>> {
        val returnType = object : TypeToken<Response<Discussion>>() {}.type
        return mServices.callCourseDiscussionEditPost(csrftoken, courseId, discussionId, body).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * A new post is sent as a DiscussionRequest object, while an edit sends a string map. Both
     * results are parsed as the same Discussion type.
     */
    override fun callCourseDiscussionPost(
        csrftoken: String,
        courseId: Int,
        discussionRequest: DiscussionRequest
    ): Single<Response<Discussion>> {
        val returnType = object : TypeToken<Response<Discussion>>() {}.type
        return mServices.callCourseDiscussionPost(csrftoken, courseId, discussionRequest).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * Reviews are paged by page number only, with no ordering argument, unlike discussions.
     */
    override fun callCourseReviewList(courseId: Int, page: Int): Single<Response<BaseResponseList>> {
        val returnType = object : TypeToken<Response<BaseResponseList>>() {}.type
        return mServices.callCourseReviewList(courseId, page).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * The posted review comes back parsed as a ReviewMessage, not as a list entry wrapped in
     * BaseResponseList.
     */
    override fun callCourseReviewPost(
        csrftoken: String,
        courseId: Int,
        reviewMessageRequest: ReviewMessageRequest
    ): Single<Response<ReviewMessage>> {
        val returnType = object : TypeToken<Response<ReviewMessage>>() {}.type
        return mServices.callCourseReviewPost(csrftoken, courseId, reviewMessageRequest).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * The result is parsed straight into an ArrayList<Dependency>, with no paging wrapper around
     * the list.
     */
    override fun callCourseDependency(courseId: Int): Single<Response<ArrayList<Dependency>>> {
        val returnType = object : TypeToken<Response<ArrayList<Dependency>>>() {}.type
        return mServices.callCourseDependency(courseId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    override fun callCourseSyncProgress(courseId: Int): Single<Response<SyncProgress>> {
        val returnType = object : TypeToken<Response<SyncProgress>>() {}.type
        return mServices.callCourseSyncProgress(courseId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * Because the element type is Any, the captured Type gives no concrete class for the items.
     * Callers therefore have to check each element's runtime type before using it.
     */
    override fun callCourseRelatedContent(courseId: Int): Single<Response<ArrayList<Any>>> {
        val returnType = object : TypeToken<Response<ArrayList<Any>>>() {}.type
        return mServices.callCourseRelatedContent(courseId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    override fun callCourseMessenger(courseId: Int): Single<Response<Messenger>> {
        val returnType = object : TypeToken<Response<Messenger>>() {}.type
        return mServices.callCourseMessenger(courseId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * Sections come back as an ArrayList<Material> for the whole course in one request, with no
     * paging.
     */
    override fun callCourseSectionList(courseId: Int): Single<Response<ArrayList<Material>>> {
        val returnType = object : TypeToken<Response<ArrayList<Material>>>() {}.type
        return mServices.callCourseSectionList(courseId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    override fun callCourseExamDetail(
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        examId: Int
    ): Single<Response<Exam>> {
        val returnType = object : TypeToken<Response<Exam>>() {}.type
        // The service method is callCourseSectionExamDetail, not a method named like this one.
        // Arguments are forwarded in the same order: course, course section, slot, exam.
        return mServices.callCourseSectionExamDetail(courseId, courseSectionId, slotId, examId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * Check, Start, Finish and Status all take the same four ids in the order course, course
     * section, slot, exam. Check and Start parse typed results, while Finish and Status return raw
     * bodies.
     */
    override fun callCourseSectionExamCheck(
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        examId: Int
    ): Single<Response<Check>> {
        val returnType = object : TypeToken<Response<Check>>() {}.type
        return mServices.callCourseSectionExamCheck(courseId, courseSectionId, slotId, examId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * Start parses an ExamStart model, so a change to that model's fields also changes what this
     * Type maps.
     */
    override fun callCourseSectionExamStart(
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        examId: Int
    ): Single<Response<ExamStart>> {
        val returnType = object : TypeToken<Response<ExamStart>>() {}.type
        return mServices.callCourseSectionExamStart(courseId, courseSectionId, slotId, examId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * Finish returns the unparsed body, so any payload the server sends must be read by the
     * caller.
     */
    override fun callCourseSectionExamFinish(
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        examId: Int
    ): Single<Response<ResponseBody>> {
        return mServices.callCourseSectionExamFinish(courseId, courseSectionId, slotId, examId)
    }

    /**
     * Status shares Finish's arguments and raw return. Only the service method differs.
     */
    override fun callCourseSectionExamStatus(
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        examId: Int
    ): Single<Response<ResponseBody>> {
        return mServices.callCourseSectionExamStatus(courseId, courseSectionId, slotId, examId)
    }

    /**
     * sectionId here is a section inside the exam, added after the four ids shared with the other
     * exam calls.
     */
    override fun callCourseSectionExamSectionDetail(
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        examId: Int,
        sectionId: Int
    ): Single<Response<Section>> {
        val returnType = object : TypeToken<Response<Section>>() {}.type
        return mServices.callCourseSectionExamSectionDetail(courseId, courseSectionId, slotId, examId, sectionId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * This adds answerId after sectionId but keeps the Section result type, so it parses the same
     * model as the plain section detail.
     */
    override fun callCourseSectionExamSectionAnswerDetail(
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        examId: Int,
        sectionId: Int,
        answerId: Int
    ): Single<Response<Section>> {
        val returnType = object : TypeToken<Response<Section>>() {}.type
        return mServices.callCourseSectionExamSectionAnswerDetail(courseId, courseSectionId, slotId, examId, sectionId, answerId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * The ids are ordered sectionId, activityId, slotId, itemId, with activity before slot, unlike
     * the exam reads above. They are forwarded in that order, so swapped arguments at a call site
     * would send the wrong ids without any error here.
     */
    override fun callCourseSectionExamSectionSubmit(
        csrftoken: String,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        slotId: Int,
        itemId: Int,
        examSubmit: ExamSubmitRequest
    ): Single<Response<ResponseBody>> {
        return mServices.callCourseSectionExamSectionSubmit(csrftoken, courseId, sectionId, activityId, slotId, itemId, examSubmit)
    }

    /**
     * itemId is added after the four exam ids, and the result is parsed as ExamSlot rather than
     * Exam or Section.
     */
    override fun callCourseSectionExamBralaVel(
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        examId: Int,
        itemId: Int
    ): Single<Response<ExamSlot>> {
        val returnType = object : TypeToken<Response<ExamSlot>>() {}.type
        return mServices.callCourseSectionExamBralaVel(courseId, courseSectionId, slotId, examId, itemId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * The activity calls from here on use the order course, course section, slot, activity, which
     * is the same order the exam calls use for their ids.
     */
    override fun callCourseSectionActivityDetail(
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        activityId: Int
    ): Single<Response<Activity>> {
        val returnType = object : TypeToken<Response<Activity>>() {}.type
        return mServices.callCourseSectionActivityDetail(courseId, courseSectionId, slotId, activityId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * The checklist list parses as BaseCheckList, and each entry's checklistId feeds the
     * per-checklist calls that follow.
     */
    override fun callCourseSectionActivityChecklistList(
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        activityId: Int
    ): Single<Response<BaseCheckList>> {
        val returnType = object : TypeToken<Response<BaseCheckList>>() {}.type
        return mServices.callCourseSectionActivityChecklistList(courseId, courseSectionId, slotId, activityId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * The QR code call sends the same five ids as the checklist detail call below but parses a
     * BaseQrCode.
     */
    override fun callCourseSectionActivityChecklistQrCode(
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int
    ): Single<Response<BaseQrCode>> {
        val returnType = object : TypeToken<Response<BaseQrCode>>() {}.type
        return mServices.callCourseSectionActivityChecklistQrCode(courseId, courseSectionId, slotId, activityId, checklistId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    override fun callCourseSectionActivityChecklistDetail(
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int
    ): Single<Response<CheckList>> {
        val returnType = object : TypeToken<Response<CheckList>>() {}.type
        return mServices.callCourseSectionActivityChecklistDetail(courseId, courseSectionId, slotId, activityId, checklistId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * This is the only checklist call here with no slotId. activityId follows courseSectionId
     * directly, and uploadId comes last.
     */
    override fun callCourseSectionActivityChecklistDownloadUploadDetail(
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        checklistId: Int,
        uploadId: Int
    ): Single<Response<DownloadResponse>> {
        val returnType = object : TypeToken<Response<DownloadResponse>>() {}.type
        return mServices.callCourseSectionActivityChecklistDownloadUploadDetail(courseId, courseSectionId, activityId, checklistId, uploadId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * fileName is the only payload. The server's answer is parsed as a BaseAttachment, the same
     * type the save-file call returns.
     */
    override fun callCourseSectionActivityChecklistUpload(
        csrftoken: String,
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int,
        fileName: String
    ): Single<Response<BaseAttachment>> {
        val returnType = object : TypeToken<Response<BaseAttachment>>() {}.type
        return mServices.callCourseSectionActivityChecklistUpload(csrftoken, courseId, courseSectionId, slotId, activityId, checklistId, fileName).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * The ids come in the submit-call order sectionId, activityId, slotId, itemId, not in the
     * courseSectionId, slotId, activityId, checklistId order of the upload call above. fileName,
     * keyPath and fileId follow last.
     */
    override fun callCourseSectionActivityChecklistUploadSaveFile(
        csrftoken: String,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        slotId: Int,
        itemId: Int,
        fileName: String,
        keyPath: String,
        fileId: Int
    ): Single<Response<BaseAttachment>> {
        val returnType = object : TypeToken<Response<BaseAttachment>>() {}.type
        return mServices.callCourseSectionActivityChecklistUploadSaveFile(csrftoken, courseId, sectionId, activityId, slotId, itemId, fileName, keyPath, fileId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * note is the only free-text field and is forwarded as given. The service's raw body comes
     * back unparsed.
     */
    override fun callCourseSectionActivityChecklistUploadSubmit(
        csrftoken: String,
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int,
        note: String
    ): Single<Response<ResponseBody>> {
        return mServices.callCourseSectionActivityChecklistUploadSubmit(csrftoken, courseId, courseSectionId, slotId, activityId, checklistId, note)
    }

    /**
     * Inspectors use the same five ids as the checklist detail but come back wrapped in
     * BaseResponseList.
     */
    override fun callCourseSectionActivityChecklistInspector(
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int
    ): Single<Response<BaseResponseList>> {
        val returnType = object : TypeToken<Response<BaseResponseList>>() {}.type
        return mServices.callCourseSectionActivityChecklistInspector(courseId, courseSectionId, slotId, activityId, checklistId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * fileId picks the single file to remove, and the ids use the section, activity, slot, item
     * order.
     */
    override fun callCourseSectionActivityChecklistUploadDelete(
        csrftoken: String,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        slotId: Int,
        itemId: Int,
        fileId: Int
    ): Single<Response<ResponseBody>> {
        return mServices.callCourseSectionActivityChecklistUploadDelete(csrftoken, courseId, sectionId, activityId, slotId, itemId, fileId)
    }

    /**
     * This sends no file id at all, just the five checklist ids in course-section, slot, activity,
     * checklist order.
     */
    override fun callCourseSectionActivityChecklistUploadClearAll(
        csrftoken: String,
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int
    ): Single<Response<ResponseBody>> {
        return mServices.callCourseSectionActivityChecklistUploadClearAll(csrftoken, courseId, courseSectionId, slotId, activityId, checklistId)
    }

    /**
     * callOnBoardArticleDetail at the end of the class sends the same three ids to this same
     * service method and parses the same ObviLin type.
     */
    override fun callCourseSectionArticleDetail(
        courseId: Int,
        articleId: Int,
        contentId: Int
    ): Single<Response<ObviLin>> {
        val returnType = object : TypeToken<Response<ObviLin>>() {}.type
        return mServices.callCourseSectionArticleDetail(courseId, articleId, contentId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * The order is section, activity, device, then slotId last. device is a free string passed on
     * unchecked.
     */
    override fun callCourseFlashCardStamp(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        device: String,
        slotId: Int
    ): Single<Response<BaseProgress>> {
        val returnType = object : TypeToken<Response<BaseProgress>>() {}.type
        return mServices.callCourseFlashCardStamp(courseId, sectionId, activityId, device, slotId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * This is the section-scoped survey read. The course-level callCourseSurveyDetail below skips
     * the section id but parses the same Survey type.
     */
    override fun callCourseSectionSurveyDetail(
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        surveyId: Int
    ): Single<Response<Survey>> {
        val returnType = object : TypeToken<Response<Survey>>() {}.type
        return mServices.callCourseSectionSurveyDetail(courseId, courseSectionId, slotId, surveyId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    override fun callCourseSectionSurveyDetailSection(
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        surveyId: Int
    ): Single<Response<List<SurveySection>>> {
        // This Type names List rather than ArrayList, so callers should rely only on List
        // operations for the result.
        val returnType = object : TypeToken<Response<List<SurveySection>>>() {}.type
        return mServices.callCourseSectionSurveyDetailSection(courseId, courseSectionId, slotId, surveyId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * surveyAnswer is the caller's map, passed by reference. Its keys and value types are not
     * checked here, and the result is the raw body.
     */
    override fun callCourseSectionSurveyDetailSubmit(
        csrftoken: String,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        slotId: Int,
        surveyAnswer: HashMap<String, Any>
    ): Single<Response<ResponseBody>> {
        return mServices.callCourseSectionSurveyDetailSubmit(csrftoken, courseId, sectionId, activityId, slotId, surveyAnswer)
    }

    /**
     * Callers still pass activityId third and slotId fourth. Any change to the parameter order on
     * either side has to keep the swap below in step.
     */
    override fun callCourseSectionSurveyDetailStatus(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        slotId: Int
    ): Single<Response<ResponseBody>> {
        // slotId is passed before activityId here
        return mServices.callCourseSectionSurveyDetailStatus(courseId, sectionId, slotId, activityId)
    }

    /**
     * The course-level survey read sends course, slot, survey with no section. It pairs with
     * callCourseSurveySubmit and callCourseSurveyStatus, which take the same three ids.
     */
    override fun callCourseSurveyDetail(
        courseId: Int,
        slotId: Int,
        surveyId: Int
    ): Single<Response<Survey>> {
        val returnType = object : TypeToken<Response<Survey>>() {}.type
        return mServices.callCourseSurveyDetail(courseId, slotId, surveyId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * The survey list needs only the course id and parses a SurveyList wrapper, not a bare list.
     */
    override fun callCourseSurveyList(courseId: Int): Single<Response<SurveyList>> {
        val returnType = object : TypeToken<Response<SurveyList>>() {}.type
        return mServices.callCourseSurveyList(courseId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * The survey section call takes section and activity ids but no slot, unlike
     * callCourseSectionSurveyDetailSection.
     */
    override fun callCourseSurveySection(
        courseId: Int,
        sectionId: Int,
        activityId: Int
    ): Single<Response<List<SurveySection>>> {
        val returnType = object : TypeToken<Response<List<SurveySection>>>() {}.type
        return mServices.callCourseSurveySection(courseId, sectionId, activityId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * surveyAnswer goes last, after the same three ids callCourseSurveyDetail uses, and the result
     * is not parsed.
     */
    override fun callCourseSurveySubmit(
        csrftoken: String,
        courseId: Int,
        slotId: Int,
        surveyId: Int,
        surveyAnswer: HashMap<String, Any>
    ): Single<Response<ResponseBody>> {
        return mServices.callCourseSurveySubmit(csrftoken, courseId, slotId, surveyId, surveyAnswer)
    }

    /**
     * Returned raw, like the slot-based status call, but forwarded in plain course, slot, survey
     * order.
     */
    override fun callCourseSurveyStatus(
        courseId: Int,
        slotId: Int,
        surveyId: Int
    ): Single<Response<ResponseBody>> {
        return mServices.callCourseSurveyStatus(courseId, slotId, surveyId)
    }

    /**
     * Only course and slot ids are sent. The result is parsed as Content.
     */
    override fun callCourseBralaVel(
        courseId: Int,
        slotId: Int
    ): Single<Response<Content>> {
        val returnType = object : TypeToken<Response<Content>>() {}.type
        return mServices.callCourseBralaVel(courseId, slotId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * Same course and slot arguments as callCourseBralaVel, but a different service method
     * and a ObviLin result instead of Content.
     */
    override fun callCourseBralaVelObviLin(
        courseId: Int,
        slotId: Int
    ): Single<Response<ObviLin>> {
        val returnType = object : TypeToken<Response<ObviLin>>() {}.type
        return mServices.callCourseBralaVelObviLin(courseId, slotId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * A third slot lookup for the same course and slot, typed as SlotLite; it shares neither
     * service method nor result type with the two calls above.
     */
    override fun callCourseBralaVelIdentify(
        courseId: Int,
        slotId: Int
    ): Single<Response<SlotLite>> {
        val returnType = object : TypeToken<Response<SlotLite>>() {}.type
        return mServices.callCourseBralaVelIdentify(courseId, slotId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * queryMap is handed on as the same HashMap instance. An empty map is forwarded as empty, and
     * the parsed result is BaseProgress, the same type callCourseFlashCardStamp returns.
     */
    override fun callCourseSlotStamp(
        courseId: Int,
        slotId: Int,
        queryMap: HashMap<String, Any>
    ): Single<Response<BaseProgress>> {
        val returnType = object : TypeToken<Response<BaseProgress>>() {}.type
        return mServices.callCourseSlotStamp(courseId, slotId, queryMap).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * The course-level Obsaren model is parsed here, while the image call below returns raw bytes.
     */
    override fun callCourseObsaren(courseId: Int): Single<Response<Obsaren>> {
        val returnType = object : TypeToken<Response<Obsaren>>() {}.type
        return mServices.callCourseObsaren(courseId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * imageName is passed unchanged, and the image data stays in the raw ResponseBody for the
     * caller to read and close.
     */
    override fun callCourseObsarenImage(
        courseId: Int,
        imageName: String
    ): Single<Response<ResponseBody>> {
        return mServices.callCourseObsarenImage(courseId, imageName)
    }

    /**
     * This call and callIdentificationStatusResult take identical arguments and both parse
     * IdentifyStatus. Only the service method they call differs.
     */
    override fun callCourseIdentifyStatus(
        courseId: Int,
        identificationProgressId: Int
    ): Single<Response<IdentifyStatus>> {
        val returnType = object : TypeToken<Response<IdentifyStatus>>() {}.type
        return mServices.callCourseIdentifyStatus(courseId, identificationProgressId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * sendMethodRequest is the request body. checkpointId comes after identificationProgressId,
     * and the result is parsed as ButtonOTPStatus.
     */
    override fun callCourseIdentificationSendOTP(
        csrftoken: String,
        courseId: Int,
        identificationProgressId: Int,
        checkpointId: Int,
        sendMethodRequest: SendMethodRequest
    ): Single<Response<ButtonOTPStatus>> {
        val returnType = object : TypeToken<Response<ButtonOTPStatus>>() {}.type
        return mServices.callCourseIdentificationSendOTP(csrftoken, courseId, identificationProgressId, checkpointId, sendMethodRequest).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * This takes the same four ids as callCourseSectionActivityDetail but parses an Information
     * model.
     */
    override fun callCourseSectionActivityInformation(
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        activityId: Int
    ): Single<Response<Information>> {
        val returnType = object : TypeToken<Response<Information>>() {}.type
        return mServices.callCourseSectionActivityInformation(courseId, courseSectionId, slotId, activityId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * passcode is forwarded without any validation, after the exam ids in course, section, slot,
     * exam order.
     */
    override fun callPasscodeCourseSectionSlot(
        courseId: Int,
        sectionId: Int,
        slotId: Int,
        examId: Int,
        passcode: String
    ): Single<Response<PassScoreStatus>> {
        val returnType = object : TypeToken<Response<PassScoreStatus>>() {}.type
        return mServices.callPasscodeCourseSectionSlot(courseId, sectionId, slotId, examId, passcode).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * body is a single multipart part and fileUpload a map of named request bodies, and both are
     * passed as given. The ids follow the section, activity, slot, item order, with fileId after
     * them.
     */
    override fun callCourseSectionActivityChecklistUploadDetailResumable(
        csrftoken: String,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        slotId: Int,
        itemId: Int,
        fileId: Int,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>
    ): Single<Response<ResponseBody>> {
        return mServices.callCourseSectionActivityChecklistUploadDetailResumable(csrftoken, courseId, sectionId, activityId, slotId, itemId, fileId, body, fileUpload)
    }

    /**
     * This takes the same ids as the resumable upload but no csrftoken and no parts, and returns
     * the raw body for the caller to inspect.
     */
    override fun callCourseSectionActivityChecklistUploadDetailResumableCheck(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        slotId: Int,
        itemId: Int,
        fileId: Int
    ): Single<Response<ResponseBody>> {
        return mServices.callCourseSectionActivityChecklistUploadDetailResumableCheck(courseId, sectionId, activityId, slotId, itemId, fileId)
    }


    /**
     * This is identical in arguments and result type to callCourseIdentifyStatus, but calls a
     * different service method.
     */
    override fun callIdentificationStatusResult(
        courseId: Int,
        identificationProgressId: Int
    ): Single<Response<IdentifyStatus>> {
        val returnType = object : TypeToken<Response<IdentifyStatus>>() {}.type
        return mServices.callIdentificationStatusResult(courseId, identificationProgressId).flatMap { data -> data.mapSingleResponse(returnType) }
    }

    /**
     * This calls callCourseSectionArticleDetail on the service, so it behaves exactly like the
     * repository method of that name.
     */
    override fun callOnBoardArticleDetail(courseId: Int, articleId: Int, contentId: Int): Single<Response<ObviLin>> {
        val returnType = object : TypeToken<Response<ObviLin>>() {}.type
        return mServices.callCourseSectionArticleDetail(courseId, articleId, contentId).flatMap { data -> data.mapSingleResponse(returnType) }
    }
}
