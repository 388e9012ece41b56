/*
 * Declares the course data calls as RxJava Singles. Each one emits a single retrofit Response, so
 * the caller reads both the HTTP status and the parsed body. Calls that post, edit or delete take
 * a csrftoken first; plain reads take none. Most calls address a node by a chain of ids: course,
 * then section, activity and slot, then item and sometimes a file. Groups share a key, so all exam
 * calls take the same four ids and the checklist calls add an item id to them. Two methods put
 * those ids in a different order, so check each signature before passing arguments by position.
 */
package com.talsazo.hrd.data.repository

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
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import io.reactivex.Single

/**
 * Course calls: detail, sections, exams, surveys, check lists and reviews. CourseRepositoryImpl serves it.
 */
interface CourseRepository {
    /**
     * Takes a course id alongside the filter map, whose entries are the list filters. The page
     * comes back as a BaseResponseList.
     */
    fun callCourseList(courseId: Int, filter: HashMap<String, Any>): Single<Response<BaseResponseList>>

    /**
     * The full course, parsed as Course.
     */
    fun callCourseDetail(courseId: Int): Single<Response<Course>>

    /**
     * Enrolment answers with a Transaction and takes no csrftoken, unlike the posting calls below.
     */
    fun callCourseEnroll(courseId: Int): Single<Response<Transaction>>

    /**
     * The answer is a raw ResponseBody, which the caller must parse itself.
     */
    fun callCourseEnrollTalsazoXStatus(courseId: Int): Single<Response<ResponseBody>>

    /**
     * The Void body type leaves only the status and headers to read. The cancel reasons travel in
     * the CancelContentRequest.
     */
    fun callCourseCancelContent(csrftoken: String, courseId: Int, cancelContentRequest: CancelContentRequest): Single<Response<Void>>

    /**
     * One page of discussion posts, chosen by page number. The ordering string is passed through
     * for the server to sort by.
     */
    fun callCourseDiscussion(courseId: Int, page: Int, ordering: String): Single<Response<BaseResponseList>>

    /**
     * Returns the Reaction for the given post after the call.
     */
    fun callCourseDiscussionReaction(csrftoken: String, courseId: Int, discussionId: Int): Single<Response<Reaction>>

    /**
     * Replies of one post, with no page argument.
     */
    fun callCourseDiscussionReplyList(courseId: Int, discussionId: Int): Single<Response<BaseResponseList>>

    /**
     * Only the status of the raw body tells whether the delete succeeded.
     */
    fun callCourseDiscussionDeletePost(csrftoken: String, courseId: Int, discussionId: Int): Single<Response<ResponseBody>>

    /**
     * The edited fields go as a string-to-string map, and the updated Discussion comes back.
     */
    fun callCourseDiscussionEditPost(csrftoken: String, courseId: Int, discussionId: Int, body: HashMap<String, String>): Single<Response<Discussion>>

    /**
     * Creates a post from a DiscussionRequest and returns it as a Discussion.
     */
    fun callCourseDiscussionPost(csrftoken: String, courseId: Int, discussionRequest: DiscussionRequest): Single<Response<Discussion>>

    /**
     * Takes a reviewId besides the course id, and returns a BaseResponseList.
     */
    fun callCourseReviewList(courseId: Int, reviewId: Int): Single<Response<BaseResponseList>>

    /**
     * Posts a review and returns it as a ReviewMessage.
     */
    fun callCourseReviewPost(csrftoken: String, courseId: Int, reviewMessageRequest: ReviewMessageRequest): Single<Response<ReviewMessage>>

    /**
     * The course's dependencies as a plain list, not a paged BaseResponseList.
     */
    fun callCourseDependency(courseId: Int): Single<Response<ArrayList<Dependency>>>

    fun callCourseSyncProgress(courseId: Int): Single<Response<SyncProgress>>

    /**
     * Elements are typed Any, so callers must check each element's type before use.
     */
    fun callCourseRelatedContent(courseId: Int): Single<Response<ArrayList<Any>>>

    fun callCourseMessenger(courseId: Int): Single<Response<Messenger>>

    /**
     * The course's sections, each as a Material.
     */
    fun callCourseSectionList(courseId: Int): Single<Response<ArrayList<Material>>>

    /**
     * Exam detail for one slot. The same four ids key every exam call down to the BralaVel call.
     */
    fun callCourseExamDetail(courseId: Int, sectionId: Int, activityId: Int, slotId: Int): Single<Response<Exam>>

    /**
     * Returns a Check for the slot's exam, read before starting it.
     */
    fun callCourseSectionExamCheck(courseId: Int, sectionId: Int, activityId: Int, slotId: Int): Single<Response<Check>>

    /**
     * Starting answers with an ExamStart. Finish and status below return only raw bodies.
     */
    fun callCourseSectionExamStart(courseId: Int, sectionId: Int, activityId: Int, slotId: Int): Single<Response<ExamStart>>

    fun callCourseSectionExamFinish(courseId: Int, sectionId: Int, activityId: Int, slotId: Int): Single<Response<ResponseBody>>

    /**
     * The status comes as a raw ResponseBody for the caller to parse.
     */
    fun callCourseSectionExamStatus(courseId: Int, sectionId: Int, activityId: Int, slotId: Int): Single<Response<ResponseBody>>

    /**
     * Adds itemId to the exam key to pick one exam section.
     */
    fun callCourseSectionExamSectionDetail(courseId: Int, sectionId: Int, activityId: Int, slotId: Int, itemId: Int): Single<Response<Section>>

    /**
     * Like the section detail, with a fileId added. It returns the same Section type.
     */
    fun callCourseSectionExamSectionAnswerDetail(courseId: Int, sectionId: Int, activityId: Int, slotId: Int, itemId: Int, fileId: Int): Single<Response<Section>>

    /**
     * Sends the answers as an ExamSubmitRequest. Success is read from the raw response's status.
     */
    fun callCourseSectionExamSectionSubmit(csrftoken: String, courseId: Int, sectionId: Int, activityId: Int, slotId: Int, itemId: Int, examSubmit: ExamSubmitRequest): Single<Response<ResponseBody>>

    /**
     * Returns an ExamSlot for the item under the exam key.
     */
    fun callCourseSectionExamBralaVel(courseId: Int, sectionId: Int, activityId: Int, slotId: Int, itemId: Int): Single<Response<ExamSlot>>

    fun callCourseSectionActivityDetail(courseId: Int, sectionId: Int, activityId: Int, slotId: Int): Single<Response<Activity>>

    /**
     * Lists the slot's checklist as a BaseCheckList. The calls below act on one item of it through
     * itemId.
     */
    fun callCourseSectionActivityChecklistList(courseId: Int, sectionId: Int, activityId: Int, slotId: Int): Single<Response<BaseCheckList>>

    /**
     * The item's QR code as a BaseQrCode.
     */
    fun callCourseSectionActivityChecklistQrCode(courseId: Int, sectionId: Int, activityId: Int, slotId: Int, itemId: Int): Single<Response<BaseQrCode>>

    fun callCourseSectionActivityChecklistDetail(courseId: Int, sectionId: Int, activityId: Int, slotId: Int, itemId: Int): Single<Response<CheckList>>

    /**
     * Returns a DownloadResponse for the item's uploaded material.
     */
    fun callCourseSectionActivityChecklistDownloadUploadDetail(courseId: Int, sectionId: Int, activityId: Int, slotId: Int, itemId: Int): Single<Response<DownloadResponse>>

    /**
     * Takes only a file name and answers with a BaseAttachment.
     */
    fun callCourseSectionActivityChecklistUpload(csrftoken: String, courseId: Int, sectionId: Int, activityId: Int, slotId: Int, itemId: Int, fileName: String): Single<Response<BaseAttachment>>

    /**
     * Besides the file name, it takes a keyPath and a fileId and answers with a BaseAttachment.
     */
    fun callCourseSectionActivityChecklistUploadSaveFile(csrftoken: String, courseId: Int, sectionId: Int, activityId: Int, slotId: Int, itemId: Int, fileName: String, keyPath: String, fileId: Int): Single<Response<BaseAttachment>>

    /**
     * Submits the item's uploads with a free-text note. Only the status carries the outcome.
     */
    fun callCourseSectionActivityChecklistUploadSubmit(csrftoken: String, courseId: Int, sectionId: Int, activityId: Int, slotId: Int, itemId: Int, note: String): Single<Response<ResponseBody>>

    fun callCourseSectionActivityChecklistInspector(courseId: Int, sectionId: Int, activityId: Int, slotId: Int, itemId: Int): Single<Response<BaseResponseList>>

    /**
     * Removes the one upload given by fileId.
     */
    fun callCourseSectionActivityChecklistUploadDelete(csrftoken: String, courseId: Int, sectionId: Int, activityId: Int, slotId: Int, itemId: Int, fileId: Int): Single<Response<ResponseBody>>

    /**
     * Removes every upload of the item in one call.
     */
    fun callCourseSectionActivityChecklistUploadClearAll(csrftoken: String, courseId: Int, sectionId: Int, activityId: Int, slotId: Int, itemId: Int): Single<Response<ResponseBody>>

    /**
     * Keyed by course, section and activity only, with no slot. It returns ObviLin.
     */
    fun callCourseSectionArticleDetail(courseId: Int, sectionId: Int, activityId: Int): Single<Response<ObviLin>>

    /**
     * slotId comes last here, after device, unlike the exam and checklist calls where it follows
     * activityId.
     */
    fun callCourseFlashCardStamp(courseId: Int, sectionId: Int, activityId: Int, device: String, slotId: Int): Single<Response<BaseProgress>>

    /**
     * The section survey calls take a slot id. The course survey calls further down key by course,
     * section and activity only.
     */
    fun callCourseSectionSurveyDetail(courseId: Int, sectionId: Int, activityId: Int, slotId: Int): Single<Response<Survey>>

    fun callCourseSectionSurveyDetailSection(courseId: Int, sectionId: Int, activityId: Int, slotId: Int): Single<Response<List<SurveySection>>>

    /**
     * Answers go as a map of question keys to values. Success is read from the status alone.
     */
    fun callCourseSectionSurveyDetailSubmit(csrftoken: String, courseId: Int, sectionId: Int, activityId: Int, slotId: Int, surveyAnswer: HashMap<String, Any>): Single<Response<ResponseBody>>

    fun callCourseSectionSurveyDetailStatus(courseId: Int, sectionId: Int, activityId: Int, slotId: Int): Single<Response<ResponseBody>>

    /**
     * The slot-less survey, keyed the same way as the article detail.
     */
    fun callCourseSurveyDetail(courseId: Int, sectionId: Int, activityId: Int): Single<Response<Survey>>

    fun callCourseSurveyList(courseId: Int): Single<Response<SurveyList>>

    fun callCourseSurveySection(courseId: Int, sectionId: Int, activityId: Int): Single<Response<List<SurveySection>>>

    /**
     * Same answer map as the slot survey submit, without a slot id.
     */
    fun callCourseSurveySubmit(csrftoken: String, courseId: Int, sectionId: Int, activityId: Int, surveyAnswer: HashMap<String, Any>): Single<Response<ResponseBody>>

    fun callCourseSurveyStatus(courseId: Int, sectionId: Int, activityId: Int): Single<Response<ResponseBody>>

    /**
     * The three BralaVel calls share the course and section key but parse the answer as Content,
     * ObviLin and SlotLite.
     */
    fun callCourseBralaVel(courseId: Int, sectionId: Int): Single<Response<Content>>

    fun callCourseBralaVelObviLin(courseId: Int, sectionId: Int): Single<Response<ObviLin>>

    fun callCourseBralaVelIdentify(courseId: Int, sectionId: Int): Single<Response<SlotLite>>

    /**
     * Each map entry is sent as its own query pair, and the answer is a BaseProgress.
     */
    fun callCourseSlotStamp(courseId: Int, sectionId: Int, queryMap: HashMap<String, Any>): Single<Response<BaseProgress>>

    fun callCourseObsaren(courseId: Int): Single<Response<Obsaren>>

    /**
     * Fetches one image of the course by name, as raw bytes in the ResponseBody.
     */
    fun callCourseObsarenImage(courseId: Int, imageName: String): Single<Response<ResponseBody>>

    /**
     * Same key and result type as callIdentificationStatusResult further down.
     */
    fun callCourseIdentifyStatus(courseId: Int, sectionId: Int): Single<Response<IdentifyStatus>>

    /**
     * Sends the chosen delivery method in a SendMethodRequest and returns a ButtonOTPStatus.
     */
    fun callCourseIdentificationSendOTP(csrftoken: String, courseId: Int, sectionId: Int, activityId: Int, sendMethodRequest: SendMethodRequest): Single<Response<ButtonOTPStatus>>

    /**
     * slotId comes before activityId in this signature, unlike the other calls. Passing ids by
     * position in the usual order would swap them.
     */
    fun callCourseSectionActivityInformation(courseId: Int, sectionId: Int, slotId: Int, activityId: Int): Single<Response<Information>>

    /**
     * Checks a passcode for one slot. The verdict comes back as a PassScoreStatus.
     */
    fun callPasscodeCourseSectionSlot(courseId: Int, sectionId: Int, activityId: Int, slotId: Int, passcode: String): Single<Response<PassScoreStatus>>

    /**
     * Sends one multipart file part and a map of named RequestBody parts for the upload given by
     * fileId.
     */
    fun callCourseSectionActivityChecklistUploadDetailResumable(csrftoken: String, courseId: Int, sectionId: Int, activityId: Int, slotId: Int, itemId: Int, fileId: Int, body: MultipartBody.Part, fileUpload: HashMap<String, RequestBody>): Single<Response<ResponseBody>>

    /**
     * Same key as the resumable upload, with no csrftoken or body. The answer is raw.
     */
    fun callCourseSectionActivityChecklistUploadDetailResumableCheck(courseId: Int, sectionId: Int, activityId: Int, slotId: Int, itemId: Int, fileId: Int): Single<Response<ResponseBody>>

    fun callIdentificationStatusResult(courseId: Int, sectionId: Int): Single<Response<IdentifyStatus>>

    /**
     * Same key as the article detail, also returning ObviLin.
     */
    fun callOnBoardArticleDetail(courseId: Int, sectionId: Int, activityId: Int): Single<Response<ObviLin>>
}
