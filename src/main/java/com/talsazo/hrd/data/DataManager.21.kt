package com.talsazo.hrd.data

import com.talsazo.hrd.data.repository.AccountRepository
import com.talsazo.hrd.data.repository.ActivityRepository
import com.talsazo.hrd.data.repository.AnalyticRepository
import com.talsazo.hrd.data.repository.ArticleRepository
import com.talsazo.hrd.data.repository.AudioRepository
import com.talsazo.hrd.data.repository.AuthRepository
import com.talsazo.hrd.data.repository.CalendarRepository
import com.talsazo.hrd.data.repository.CategoryRepository
import com.talsazo.hrd.data.repository.CheckInRepository
import com.talsazo.hrd.data.repository.ConfigRepository
import com.talsazo.hrd.data.repository.ContentRepository
import com.talsazo.hrd.data.repository.CourseRepository
import com.talsazo.hrd.data.repository.CsrfRepository
import com.talsazo.hrd.data.repository.DictRepository
import com.talsazo.hrd.data.repository.DocumentRepository
import com.talsazo.hrd.data.repository.DownloadFileRepository
import com.talsazo.hrd.data.repository.EngagementRepository
import com.talsazo.hrd.data.repository.EnrollWithApiUrlRepository
import com.talsazo.hrd.data.repository.EquivalentRepository
import com.talsazo.hrd.data.repository.EventRepository
import com.talsazo.hrd.data.repository.ExamRepository
import com.talsazo.hrd.data.repository.ExploreRepository
import com.talsazo.hrd.data.repository.ExternalVideoRepository
import com.talsazo.hrd.data.repository.FilterRepository
import com.talsazo.hrd.data.repository.FlashCardRepository
import com.talsazo.hrd.data.repository.FormRepository
import com.talsazo.hrd.data.repository.GrowRepository
import com.talsazo.hrd.data.repository.HomeRepository
import com.talsazo.hrd.data.repository.IdentificationRepository
import com.talsazo.hrd.data.repository.InstructorRepository
import com.talsazo.hrd.data.repository.LearningContentRepository
import com.talsazo.hrd.data.repository.LearningHistoryRepository
import com.talsazo.hrd.data.repository.LearningPathRepository
import com.talsazo.hrd.data.repository.LearningPathRepositoryImpl
import com.talsazo.hrd.data.repository.LearningPathScheduleRepository
import com.talsazo.hrd.data.repository.LiveRepository
import com.talsazo.hrd.data.repository.MessengerRepository
import com.talsazo.hrd.data.repository.NewsUpdateRepository
import com.talsazo.hrd.data.repository.NodeRepository
import com.talsazo.hrd.data.repository.NotificationRepository
import com.talsazo.hrd.data.repository.OMRepository
import com.talsazo.hrd.data.repository.OnBoardRepository
import com.talsazo.hrd.data.repository.PageRepository
import com.talsazo.hrd.data.repository.PlayListRepository
import com.talsazo.hrd.data.repository.ProgressLogRepository
import com.talsazo.hrd.data.repository.ProviderRepository
import com.talsazo.hrd.data.repository.SolvoFenRepository
import com.talsazo.hrd.data.repository.RequestFormRepository
import com.talsazo.hrd.data.repository.SearchRepository
import com.talsazo.hrd.data.repository.SubCategoryRepository
import com.talsazo.hrd.data.repository.SuggestionRepository
import com.talsazo.hrd.data.repository.SurveyRepository
import com.talsazo.hrd.data.repository.TagRepository
import com.talsazo.hrd.data.repository.TeamDashboardRepository
import com.talsazo.hrd.data.repository.TermRepository
import com.talsazo.hrd.data.repository.TransactionRepository
import com.talsazo.hrd.data.repository.UGCRepository
import com.talsazo.hrd.data.repository.VersionRepository
import com.talsazo.hrd.data.repository.VideoRepository
import java.util.HashMap
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Single entry point that implements every repository interface, so callers can depend on one
 * object. Of the members shown here, each override forwards to learningPathRepositoryImpl and
 * keeps no state or cache of its own. Any new LearningPathRepository member needs a matching
 * forwarder here, or DataManager stops compiling.
 */
class DataManager(
    private val learningPathRepositoryImpl: LearningPathRepositoryImpl
) :  AccountRepository, AuthRepository, CategoryRepository, CalendarRepository, ContentRepository,
    CourseRepository, ActivityRepository, DictRepository, EventRepository, LearningPathRepository,
    LearningHistoryRepository, LearningPathScheduleRepository, AnalyticRepository, CheckInRepository,
    ConfigRepository, ExamRepository, OnBoardRepository, ExploreRepository, FilterRepository,
    FormRepository, HomeRepository, IdentificationRepository, InstructorRepository,
    DownloadFileRepository, MessengerRepository, NewsUpdateRepository,
    NotificationRepository, PageRepository, ProviderRepository, ProgressLogRepository,
    SolvoFenRepository, RequestFormRepository, SearchRepository, SubCategoryRepository,
    SuggestionRepository, SurveyRepository, TransactionRepository, VersionRepository,
    EnrollWithApiUrlRepository, LiveRepository, LearningContentRepository, VideoRepository,
    ArticleRepository, ExternalVideoRepository, AudioRepository, DocumentRepository,
    FlashCardRepository, NodeRepository, TermRepository, TeamDashboardRepository, PlayListRepository,
    UGCRepository, TagRepository, OMRepository, EngagementRepository, GrowRepository,
    CsrfRepository, EquivalentRepository {

    /**
     * Every id parameter is an Int, so swapping two arguments in a forwarder still compiles but
     * sends the wrong ids. Keep the order the same on both sides: learning path, section, course,
     * course section, activity, then the leaf ids. The return type is not declared and is inferred
     * from the delegate, so a change to the delegate's return type changes this override too, and
     * it must still match the interface.
     */
    override fun callLearningPathSectionCourseSectionActivityChecklistDownloadUploadDetail(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int,
        uploadId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionActivityChecklistDownloadUploadDetail(
        learningPathId, sectionId, courseId, courseSectionId,
        activityId, checklistId, fileId, uploadId
    )

    /**
     * Takes the same ids as the download detail call except uploadId, so it stops at the file
     * level.
     */
    override fun callLearningPathSectionCourseSectionActivityChecklistInspector(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionActivityChecklistInspector(
        learningPathId, sectionId, courseId, courseSectionId,
        activityId, checklistId, fileId
    )

    /**
     * The shortest checklist call takes no fileId, because it works on the checklist as a whole.
     */
    override fun callLearningPathSectionCourseSectionActivityChecklistList(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        checklistId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionActivityChecklistList(
        learningPathId, sectionId, courseId, courseSectionId,
        activityId, checklistId
    )

    /**
     * Uses the same seven ids as the inspector call; only the delegate method differs.
     */
    override fun callLearningPathSectionCourseSectionActivityChecklistQrCode(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionActivityChecklistQrCode(
        learningPathId, sectionId, courseId, courseSectionId,
        activityId, checklistId, fileId
    )

    /**
     * Calls that take csrftoken always have it as the first argument, ahead of the ids, in both
     * the interface and the delegate. The read-only calls above take no token.
     */
    override fun callLearningPathSectionCourseSectionActivityChecklistUpload(
        csrftoken: String,
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int,
        fileName: String
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionActivityChecklistUpload(
        csrftoken, learningPathId, sectionId, courseId, courseSectionId,
        activityId, checklistId, fileId, fileName
    )

    /**
     * Takes a token and ids down to fileId but no uploadId, unlike the single-upload delete below.
     */
    override fun callLearningPathSectionCourseSectionActivityChecklistUploadClearAll(
        csrftoken: String,
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionActivityChecklistUploadClearAll(
        csrftoken, learningPathId, sectionId, courseId, courseSectionId,
        activityId, checklistId, fileId
    )

    /**
     * Same arguments as the download detail call plus a leading csrftoken, so uploadId is the last
     * argument.
     */
    override fun callLearningPathSectionCourseSectionActivityChecklistUploadDelete(
        csrftoken: String,
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int,
        uploadId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionActivityChecklistUploadDelete(
        csrftoken, learningPathId, sectionId, courseId, courseSectionId,
        activityId, checklistId, fileId, uploadId
    )

    /**
     * The multipart part and the RequestBody map are passed on as they are; this layer neither
     * copies nor checks them. Their order after uploadId (body first, then fileUpload) has to
     * match the delegate.
     */
    override fun callLearningPathSectionCourseSectionActivityChecklistUploadDetailResumable(
        csrftoken: String,
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int,
        uploadId: Int,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionActivityChecklistUploadDetailResumable(
        csrftoken, learningPathId, sectionId, courseId, courseSectionId,
        activityId, checklistId, fileId, uploadId, body, fileUpload
    )

    /**
     * Takes no csrftoken, unlike the resumable upload it goes with, but it needs the same
     * uploadId.
     */
    override fun callLearningPathSectionCourseSectionActivityChecklistUploadDetailResumableCheck(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int,
        uploadId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionActivityChecklistUploadDetailResumableCheck(
        learningPathId, sectionId, courseId, courseSectionId,
        activityId, checklistId, fileId, uploadId
    )

    /**
     * Mixes String and Int arguments in the tail (fileName, keyPath, attachId). fileName and
     * keyPath are both Strings, so swapping them would compile silently.
     */
    override fun callLearningPathSectionCourseSectionActivityChecklistUploadSaveFile(
        csrftoken: String,
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int,
        fileName: String,
        keyPath: String,
        attachId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionActivityChecklistUploadSaveFile(
        csrftoken, learningPathId, sectionId, courseId, courseSectionId,
        activityId, checklistId, fileId, fileName, keyPath, attachId
    )

    /**
     * The note is forwarded unchanged after fileId. No length or blank check is made here.
     */
    override fun callLearningPathSectionCourseSectionActivityChecklistUploadSubmit(
        csrftoken: String,
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        checklistId: Int,
        fileId: Int,
        note: String
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionActivityChecklistUploadSubmit(
        csrftoken, learningPathId, sectionId, courseId, courseSectionId,
        activityId, checklistId, fileId, note
    )

    /**
     * Content-level call: contentId comes after activityId, where the exam and survey calls put
     * their own ids.
     */
    override fun callLearningPathSectionCourseSectionActivityDetail(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        contentId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionActivityDetail(
        learningPathId, sectionId, courseId, courseSectionId, activityId, contentId
    )

    /**
     * Same shape as the activity detail call, with informationId in the last position.
     */
    override fun callLearningPathSectionCourseSectionActivityInformation(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        informationId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionActivityInformation(
        learningPathId, sectionId, courseId, courseSectionId, activityId, informationId
    )

    /**
     * The exam calls from here through the status call take the same six ids in the same order.
     * Only the delegate method differs between them.
     */
    override fun callLearningPathSectionCourseSectionExamCheck(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        examId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionExamCheck(
        learningPathId, sectionId, courseId, courseSectionId, activityId, examId
    )

    override fun callLearningPathSectionCourseSectionExamDetail(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        examId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionExamDetail(
        learningPathId, sectionId, courseId, courseSectionId, activityId, examId
    )

    override fun callLearningPathSectionCourseSectionExamFinish(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        examId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionExamFinish(
        learningPathId, sectionId, courseId, courseSectionId, activityId, examId
    )

    /**
     * Both examSectionId and examAnswerId come after examId, section before answer.
     */
    override fun callLearningPathSectionCourseSectionExamSectionAnswerDetail(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        examId: Int,
        examSectionId: Int,
        examAnswerId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionExamSectionAnswerDetail(
        learningPathId, sectionId, courseId, courseSectionId,
        activityId, examId, examSectionId, examAnswerId
    )

    /**
     * slotId takes the place that examSectionId has in the answer call, after examId.
     */
    override fun callLearningPathSectionCourseSectionExamBralaVel(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        examId: Int,
        slotId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionExamBralaVel(
        learningPathId, sectionId, courseId, courseSectionId,
        activityId, examId, slotId
    )

    override fun callLearningPathSectionCourseSectionExamStart(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        examId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionExamStart(
        learningPathId, sectionId, courseId, courseSectionId, activityId, examId
    )

    override fun callLearningPathSectionCourseSectionExamStatus(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        examId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionExamStatus(
        learningPathId, sectionId, courseId, courseSectionId, activityId, examId
    )

    /**
     * Lists course sections, so it needs only the first three ids.
     */
    override fun callLearningPathSectionCourseSectionList(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionList(
        learningPathId, sectionId, courseId
    )

    /**
     * The survey calls under a course section carry activityId. The course-level survey calls
     * further down do not.
     */
    override fun callLearningPathSectionCourseSectionSurveyDetail(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        surveyId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionSurveyDetail(
        learningPathId, sectionId, courseId, courseSectionId, activityId, surveyId
    )

    override fun callLearningPathSectionCourseSectionSurveySection(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        surveyId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionSurveySection(
        learningPathId, sectionId, courseId, courseSectionId, activityId, surveyId
    )

    override fun callLearningPathSectionCourseSectionSurveyStatus(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        surveyId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionSurveyStatus(
        learningPathId, sectionId, courseId, courseSectionId, activityId, surveyId
    )

    /**
     * surveyAnswer is forwarded as the same map instance. Any change the caller makes before the
     * delegate reads it will reach the request.
     */
    override fun callLearningPathSectionCourseSectionSurveySubmit(
        csrftoken: String,
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        activityId: Int,
        surveyId: Int,
        surveyAnswer: HashMap<String, Any>
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSectionSurveySubmit(
        csrftoken, learningPathId, sectionId, courseId, courseSectionId,
        activityId, surveyId, surveyAnswer
    )

    /**
     * This and the call below take identical ids and forward them to separate delegate methods.
     * Keep each one wired to its own counterpart.
     */
    override fun callLearningPathSectionCourseBralaVel(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        slotId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseBralaVel(
        learningPathId, sectionId, courseId, slotId
    )

    override fun callLearningPathSectionCourseBralaVel2(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        slotId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseBralaVel2(
        learningPathId, sectionId, courseId, slotId
    )

    override fun callLearningPathSectionCourseSlotList(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSlotList(
        learningPathId, sectionId, courseId
    )

    /**
     * queryMap is handed over unchanged after slotId. An empty map is passed through as it is.
     */
    override fun callLearningPathSectionCourseSlotStamp(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        slotId: Int,
        queryMap: HashMap<String, Any>
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSlotStamp(
        learningPathId, sectionId, courseId, slotId, queryMap
    )

    /**
     * Course-level survey: there is no activityId between courseSectionId and surveyId, unlike the
     * course-section survey calls above.
     */
    override fun callLearningPathSectionCourseSurveyDetail(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        surveyId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSurveyDetail(
        learningPathId, sectionId, courseId, courseSectionId, surveyId
    )

    override fun callLearningPathSectionCourseSurveyList(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSurveyList(
        learningPathId, sectionId, courseId
    )

    override fun callLearningPathSectionCourseSurveySection(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        surveyId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSurveySection(
        learningPathId, sectionId, courseId, courseSectionId, surveyId
    )

    override fun callLearningPathSectionCourseSurveyStatus(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        surveyId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSurveyStatus(
        learningPathId, sectionId, courseId, courseSectionId, surveyId
    )

    /**
     * Same answer-map handling as the course-section survey submit, with one fewer id.
     */
    override fun callLearningPathSectionCourseSurveySubmit(
        csrftoken: String,
        learningPathId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        surveyId: Int,
        surveyAnswer: HashMap<String, Any>
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSurveySubmit(
        csrftoken, learningPathId, sectionId, courseId, courseSectionId, surveyId, surveyAnswer
    )

    /**
     * Takes only the path, section and course ids, with no token, even though the name suggests a
     * sync.
     */
    override fun callLearningPathSectionCourseSyncProgress(
        learningPathId: Int,
        sectionId: Int,
        courseId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionCourseSyncProgress(
        learningPathId, sectionId, courseId
    )

    /**
     * The document and event calls are scoped by path and section only, with no course ids.
     */
    override fun callLearningPathSectionDocumentDependency(
        learningPathId: Int,
        sectionId: Int,
        documentId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionDocumentDependency(
        learningPathId, sectionId, documentId
    )

    override fun callLearningPathSectionDocumentDetail(
        learningPathId: Int,
        sectionId: Int,
        documentId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionDocumentDetail(
        learningPathId, sectionId, documentId
    )

    /**
     * The event calls take eventId in third position, where the course calls have courseId.
     */
    override fun callLearningPathSectionEventDependency(
        learningPathId: Int,
        sectionId: Int,
        eventId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionEventDependency(
        learningPathId, sectionId, eventId
    )

    override fun callLearningPathSectionEventDetail(
        learningPathId: Int,
        sectionId: Int,
        eventId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionEventDetail(
        learningPathId, sectionId, eventId
    )

    /**
     * Same three ids as the event detail call.
     */
    override fun callLearningPathSectionEventObsaren(
        learningPathId: Int,
        sectionId: Int,
        eventId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionEventObsaren(
        learningPathId, sectionId, eventId
    )

    /**
     * This enroll call takes no csrftoken, unlike the checklist and survey writes.
     */
    override fun callLearningPathSectionEventEnroll(
        learningPathId: Int,
        sectionId: Int,
        eventId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionEventEnroll(
        learningPathId, sectionId, eventId
    )

    /**
     * Program-event calls add programEventId after eventId.
     */
    override fun callLearningPathSectionEventProgramEventDependency(
        learningPathId: Int,
        sectionId: Int,
        eventId: Int,
        programEventId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionEventProgramEventDependency(
        learningPathId, sectionId, eventId, programEventId
    )

    override fun callLearningPathSectionEventProgramEventDetail(
        learningPathId: Int,
        sectionId: Int,
        eventId: Int,
        programEventId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionEventProgramEventDetail(
        learningPathId, sectionId, eventId, programEventId
    )

    /**
     * Like the event enroll call, this takes no token.
     */
    override fun callLearningPathSectionEventProgramEventEnroll(
        learningPathId: Int,
        sectionId: Int,
        eventId: Int,
        programEventId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionEventProgramEventEnroll(
        learningPathId, sectionId, eventId, programEventId
    )

    /**
     * Event survey detail and section list do not take programEventId, but the status and submit
     * calls below do.
     */
    override fun callLearningPathSectionEventSurveyDetail(
        learningPathId: Int,
        sectionId: Int,
        eventId: Int,
        surveyId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionEventSurveyDetail(
        learningPathId, sectionId, eventId, surveyId
    )

    override fun callLearningPathSectionEventSurveyList(
        learningPathId: Int,
        sectionId: Int,
        eventId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionEventSurveyList(
        learningPathId, sectionId, eventId
    )

    override fun callLearningPathSectionEventSurveySectionList(
        learningPathId: Int,
        sectionId: Int,
        eventId: Int,
        surveyId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionEventSurveySectionList(
        learningPathId, sectionId, eventId, surveyId
    )

    /**
     * programEventId comes last here, after surveyId, which is not where the program-event calls
     * above put it.
     */
    override fun callLearningPathSectionEventSurveyStatus(
        learningPathId: Int,
        sectionId: Int,
        eventId: Int,
        surveyId: Int,
        programEventId: Int
    ) = learningPathRepositoryImpl.callLearningPathSectionEventSurveyStatus(
        learningPathId, sectionId, eventId, surveyId, programEventId
    )

    /**
     * The order is token, the five ids ending with programEventId, then the answer map. The map is
     * forwarded without being copied.
     */
    override fun callLearningPathSectionEventSurveySubmit(
        csrftoken: String,
        learningPathId: Int,
        sectionId: Int,
        eventId: Int,
        surveyId: Int,
        programEventId: Int,
        surveyAnswer: HashMap<String, Any>
    ) = learningPathRepositoryImpl.callLearningPathSectionEventSurveySubmit(
        csrftoken, learningPathId, sectionId, eventId, surveyId, programEventId, surveyAnswer
    )
}
