package com.talsazo.hrd.data

import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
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
import com.talsazo.hrd.data.repository.LearningPathScheduleRepository
import com.talsazo.hrd.data.repository.LiveRepository
import com.talsazo.hrd.data.repository.MessengerRepository
import com.talsazo.hrd.data.repository.NewsUpdateRepository
import com.talsazo.hrd.data.repository.NodeRepository
import com.talsazo.hrd.data.repository.NotificationRepository
import com.talsazo.hrd.data.repository.OMRepository
import com.talsazo.hrd.data.repository.OnBoardRepository
import com.talsazo.hrd.data.repository.OnBoardRepositoryImpl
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
import yj.i_2

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response

/**
 * DataManager implements all the listed repository interfaces in one object. Every
 * OnBoardRepository member here passes its arguments to onBoardDelegate in the same order and
 * returns the delegate's result unchanged. Nothing is checked, caught or retried in this class, so
 * errors, nulls and empty responses all come from the delegate. Almost every parameter is an Int,
 * so a swapped argument in any of these calls still compiles. When a delegate signature changes,
 * match each argument by name rather than trusting the compiler.
 */
class DataManager(
    private val onBoardDelegate: OnBoardRepositoryImpl
) : AccountRepository, AuthRepository, CategoryRepository, CalendarRepository, ContentRepository, CourseRepository, ActivityRepository, DictRepository, EventRepository, LearningPathRepository, LearningHistoryRepository, LearningPathScheduleRepository, AnalyticRepository, CheckInRepository, ConfigRepository, ExamRepository, OnBoardRepository, ExploreRepository, FilterRepository, FormRepository, HomeRepository, IdentificationRepository, InstructorRepository, DownloadFileRepository, MessengerRepository, NewsUpdateRepository, NotificationRepository, PageRepository, ProviderRepository, ProgressLogRepository, SolvoFenRepository, RequestFormRepository, SearchRepository, SubCategoryRepository, SuggestionRepository, SurveyRepository, TransactionRepository, VersionRepository, EnrollWithApiUrlRepository, LiveRepository, LearningContentRepository, VideoRepository, ArticleRepository, ExternalVideoRepository, AudioRepository, DocumentRepository, FlashCardRepository, NodeRepository, TermRepository, TeamDashboardRepository, PlayListRepository, UGCRepository, TagRepository, OMRepository, EngagementRepository, GrowRepository, CsrfRepository, EquivalentRepository {

    override fun callOnboardSectionCourseSectionActivityChecklistInspector(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, checklistItemId: Int
    ): i_2<Response<BaseResponseList>> {
        return onBoardDelegate.callOnboardSectionCourseSectionActivityChecklistInspector(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, checklistItemId)
    }

    override fun callOnboardSectionCourseSectionActivityChecklistList(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int
    ): i_2<Response<BaseCheckList>> {
        return onBoardDelegate.callOnboardSectionCourseSectionActivityChecklistList(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId)
    }

    override fun callOnboardSectionCourseSectionActivityChecklistQrcode(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, checklistItemId: Int
    ): i_2<Response<BaseQrCode>> {
        return onBoardDelegate.callOnboardSectionCourseSectionActivityChecklistQrcode(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, checklistItemId)
    }

    /**
     * Calls that change server state take csrftoken as their first parameter. It is passed on as
     * given and is not checked here. Like SaveFile below, this upload returns a BaseAttachment
     * rather than a raw body.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistUpload(
        csrftoken: String, onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, checklistItemId: Int, fileName: String
    ): i_2<Response<BaseAttachment>> {
        return onBoardDelegate.callOnboardSectionCourseSectionActivityChecklistUpload(csrftoken, onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, checklistItemId, fileName)
    }

    /**
     * Unlike the Delete call below, ClearAll takes no uploadId, so it is not limited to one
     * upload. Both return a raw ResponseBody.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistUploadClearAll(
        csrftoken: String, onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, checklistItemId: Int
    ): i_2<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionCourseSectionActivityChecklistUploadClearAll(csrftoken, onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, checklistItemId)
    }

    override fun callOnboardSectionCourseSectionActivityChecklistUploadDelete(
        csrftoken: String, onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, checklistItemId: Int, uploadId: Int
    ): i_2<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionCourseSectionActivityChecklistUploadDelete(csrftoken, onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, checklistItemId, uploadId)
    }

    /**
     * The multipart body and the fileUpload map are passed by reference. This method neither
     * copies nor inspects them, so any change the caller makes to the map is seen by the delegate.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistUploadDetailResumable(
        csrftoken: String, onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, checklistItemId: Int, uploadId: Int, body: MultipartBody.Part, fileUpload: HashMap<String, RequestBody>
    ): i_2<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionCourseSectionActivityChecklistUploadDetailResumable(csrftoken, onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, checklistItemId, uploadId, body, fileUpload)
    }

    /**
     * The resumable check takes the same ids as the upload, including uploadId, but no csrftoken.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistUploadDetailResumableCheck(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, checklistItemId: Int, uploadId: Int
    ): i_2<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionCourseSectionActivityChecklistUploadDetailResumableCheck(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, checklistItemId, uploadId)
    }

    /**
     * SaveFile takes fileName, keyPath and uploadId after the ids, in that order. keyPath and
     * fileName are both Strings, so swapping them compiles too.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistUploadSaveFile(
        csrftoken: String, onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, checklistItemId: Int, fileName: String, keyPath: String, uploadId: Int
    ): i_2<Response<BaseAttachment>> {
        return onBoardDelegate.callOnboardSectionCourseSectionActivityChecklistUploadSaveFile(csrftoken, onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, checklistItemId, fileName, keyPath, uploadId)
    }

    override fun callOnboardSectionCourseSectionActivityChecklistUploadSubmit(
        csrftoken: String, onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, checklistItemId: Int, note: String
    ): i_2<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionCourseSectionActivityChecklistUploadSubmit(csrftoken, onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, checklistItemId, note)
    }

    override fun callOnboardSectionCourseSectionActivityDetail(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int
    ): i_2<Response<Activity>> {
        return onBoardDelegate.callOnboardSectionCourseSectionActivityDetail(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId)
    }

    override fun callOnboardSectionCourseSectionActivityInformation(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int
    ): i_2<Response<Information>> {
        return onBoardDelegate.callOnboardSectionCourseSectionActivityInformation(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId)
    }

    /**
     * The course-section-level exam calls take six ids and the section-level ones below take four.
     * They are separate delegate methods, not overloads with defaults, so a caller must choose the
     * level explicitly.
     */
    override fun callOnboardSectionCourseSectionExamCheck(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int
    ): i_2<Response<Check>> {
        return onBoardDelegate.callOnboardSectionCourseSectionExamCheck(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId)
    }

    override fun callOnboardSectionCourseSectionExamDetail(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int
    ): i_2<Response<Exam>> {
        return onBoardDelegate.callOnboardSectionCourseSectionExamDetail(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId)
    }

    override fun callOnboardSectionCourseSectionExamFinish(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int
    ): i_2<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionCourseSectionExamFinish(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId)
    }

    /**
     * At this level the answer detail takes checklistItemId and uploadId, while the section-level
     * version below stops at checklistId. Each is forwarded in its declared order.
     */
    override fun callOnboardSectionCourseSectionExamSectionAnswerDetail(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, checklistItemId: Int, uploadId: Int
    ): i_2<Response<Section>> {
        return onBoardDelegate.callOnboardSectionCourseSectionExamSectionAnswerDetail(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, checklistItemId, uploadId)
    }

    override fun callOnboardSectionCourseSectionExamSectionDetail(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, checklistItemId: Int
    ): i_2<Response<Section>> {
        return onBoardDelegate.callOnboardSectionCourseSectionExamSectionDetail(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, checklistItemId)
    }

    /**
     * examSubmit is passed as the same instance and is not copied here.
     */
    override fun callOnboardSectionCourseSectionExamSectionSubmit(
        csrftoken: String, onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, checklistItemId: Int, examSubmit: ExamSubmitRequest
    ): i_2<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionCourseSectionExamSectionSubmit(csrftoken, onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, checklistItemId, examSubmit)
    }

    override fun callOnboardSectionCourseSectionExamBralaVel(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, checklistItemId: Int
    ): i_2<Response<ExamSlot>> {
        return onBoardDelegate.callOnboardSectionCourseSectionExamBralaVel(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, checklistItemId)
    }

    override fun callOnboardSectionCourseSectionExamStart(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int
    ): i_2<Response<ExamStart>> {
        return onBoardDelegate.callOnboardSectionCourseSectionExamStart(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId)
    }

    /**
     * Status, Finish and similar calls return a raw ResponseBody, so the caller must parse it. An
     * OkHttp ResponseBody can be read only once.
     */
    override fun callOnboardSectionCourseSectionExamStatus(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int
    ): i_2<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionCourseSectionExamStatus(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId)
    }

    /**
     * SectionList and SlotList take the same three ids and return the same ArrayList<Material>
     * type. They reach different delegate methods, so renaming one does not affect the other.
     */
    override fun callOnboardSectionCourseSectionList(
        onboardId: Int, sectionId: Int, courseId: Int
    ): i_2<Response<ArrayList<Material>>> {
        return onBoardDelegate.callOnboardSectionCourseSectionList(onboardId, sectionId, courseId)
    }

    override fun callOnboardSectionCourseSectionSurveyDetail(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int
    ): i_2<Response<Survey>> {
        return onBoardDelegate.callOnboardSectionCourseSectionSurveyDetail(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId)
    }

    override fun callOnboardSectionCourseSectionSurveySection(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int
    ): i_2<Response<List<SurveySection>>> {
        return onBoardDelegate.callOnboardSectionCourseSectionSurveySection(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId)
    }

    override fun callOnboardSectionCourseSectionSurveyStatus(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int
    ): i_2<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionCourseSectionSurveyStatus(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId)
    }

    /**
     * surveyAnswer is passed on as the same HashMap instance, including when it is empty. No keys
     * are added, removed or converted here.
     */
    override fun callOnboardSectionCourseSectionSurveySubmit(
        csrftoken: String, onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, surveyAnswer: HashMap<String, Any>
    ): i_2<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionCourseSectionSurveySubmit(csrftoken, onboardId, sectionId, courseId, courseSectionId, activityId, checklistId, surveyAnswer)
    }

    override fun callOnboardSectionCourseSlotArticleDetail(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int
    ): i_2<Response<ObviLin>> {
        return onBoardDelegate.callOnboardSectionCourseSlotArticleDetail(onboardId, sectionId, courseId, courseSectionId, activityId)
    }

    override fun callOnboardSectionCourseBralaVel(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int
    ): i_2<Response<Content>> {
        return onBoardDelegate.callOnboardSectionCourseBralaVel(onboardId, sectionId, courseId, courseSectionId)
    }

    /**
     * Detail2 takes the same four ids as callOnboardSectionCourseBralaVel but is typed
     * ObviLin instead of Content. Choose by the type the caller consumes.
     */
    override fun callOnboardSectionCourseBralaVel2(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int
    ): i_2<Response<ObviLin>> {
        return onBoardDelegate.callOnboardSectionCourseBralaVel2(onboardId, sectionId, courseId, courseSectionId)
    }

    override fun callOnboardSectionCourseSlotList(
        onboardId: Int, sectionId: Int, courseId: Int
    ): i_2<Response<ArrayList<Material>>> {
        return onBoardDelegate.callOnboardSectionCourseSlotList(onboardId, sectionId, courseId)
    }

    /**
     * queryMap is passed to the delegate as given. Its entries are neither validated nor filtered
     * in this class.
     */
    override fun callOnboardSectionCourseSlotStamp(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, queryMap: HashMap<String, Any>
    ): i_2<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionCourseSlotStamp(onboardId, sectionId, courseId, courseSectionId, queryMap)
    }

    override fun callOnboardSectionCourseSurveyDetail(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int
    ): i_2<Response<Survey>> {
        return onBoardDelegate.callOnboardSectionCourseSurveyDetail(onboardId, sectionId, courseId, courseSectionId, activityId)
    }

    override fun callOnboardSectionCourseSurveyList(
        onboardId: Int, sectionId: Int, courseId: Int
    ): i_2<Response<SurveyList>> {
        return onBoardDelegate.callOnboardSectionCourseSurveyList(onboardId, sectionId, courseId)
    }

    override fun callOnboardSectionCourseSurveySection(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int
    ): i_2<Response<List<SurveySection>>> {
        return onBoardDelegate.callOnboardSectionCourseSurveySection(onboardId, sectionId, courseId, courseSectionId, activityId)
    }

    override fun callOnboardSectionCourseSurveyStatus(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int
    ): i_2<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionCourseSurveyStatus(onboardId, sectionId, courseId, courseSectionId, activityId)
    }

    override fun callOnboardSectionCourseSurveySubmit(
        csrftoken: String, onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, surveyAnswer: HashMap<String, Any>
    ): i_2<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionCourseSurveySubmit(csrftoken, onboardId, sectionId, courseId, courseSectionId, activityId, surveyAnswer)
    }

    override fun callOnboardSectionCourseSyncProgress(
        onboardId: Int, sectionId: Int, courseId: Int
    ): i_2<Response<SyncProgress>> {
        return onBoardDelegate.callOnboardSectionCourseSyncProgress(onboardId, sectionId, courseId)
    }

    override fun callOnboardSectionExamCheck(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int
    ): i_2<Response<Check>> {
        return onBoardDelegate.callOnboardSectionExamCheck(onboardId, sectionId, courseId, courseSectionId)
    }

    override fun callOnboardSectionExamDetail(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int
    ): i_2<Response<Exam>> {
        return onBoardDelegate.callOnboardSectionExamDetail(onboardId, sectionId, courseId, courseSectionId)
    }

    override fun callOnboardSectionExamFinish(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int
    ): i_2<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionExamFinish(onboardId, sectionId, courseId, courseSectionId)
    }

    /**
     * The section-level answer detail takes six ids, one more than the section-level detail below.
     */
    override fun callOnboardSectionExamSectionAnswerDetail(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int
    ): i_2<Response<Section>> {
        return onBoardDelegate.callOnboardSectionExamSectionAnswerDetail(onboardId, sectionId, courseId, courseSectionId, activityId, checklistId)
    }

    override fun callOnboardSectionExamSectionDetail(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int
    ): i_2<Response<Section>> {
        return onBoardDelegate.callOnboardSectionExamSectionDetail(onboardId, sectionId, courseId, courseSectionId, activityId)
    }

    override fun callOnboardSectionExamSectionSubmit(
        csrftoken: String, onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, examSubmit: ExamSubmitRequest
    ): i_2<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionExamSectionSubmit(csrftoken, onboardId, sectionId, courseId, courseSectionId, activityId, examSubmit)
    }

    override fun callOnboardSectionExamBralaVel(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int
    ): i_2<Response<ExamSlot>> {
        return onBoardDelegate.callOnboardSectionExamBralaVel(onboardId, sectionId, courseId, courseSectionId, activityId)
    }

    override fun callOnboardSectionExamStart(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int
    ): i_2<Response<ExamStart>> {
        return onBoardDelegate.callOnboardSectionExamStart(onboardId, sectionId, courseId, courseSectionId)
    }

    override fun callOnboardSectionExamStatus(
        onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int
    ): i_2<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSectionExamStatus(onboardId, sectionId, courseId, courseSectionId)
    }

    /**
     * The onboard-level survey list needs only onboardId. Every other survey call here also takes
     * sectionId and courseId.
     */
    override fun callOnboardSurveyList(
        onboardId: Int
    ): i_2<Response<SurveyList>> {
        return onBoardDelegate.callOnboardSurveyList(onboardId)
    }

    override fun callOnboardSurveySectionList(
        onboardId: Int, sectionId: Int, courseId: Int
    ): i_2<Response<List<SurveySection>>> {
        return onBoardDelegate.callOnboardSurveySectionList(onboardId, sectionId, courseId)
    }

    override fun callOnboardSurveyStatus(
        onboardId: Int, sectionId: Int, courseId: Int
    ): i_2<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSurveyStatus(onboardId, sectionId, courseId)
    }

    /**
     * The onboard-level survey submit carries three ids, the csrftoken and the answer map. The map
     * is passed as the same instance, as in the course-level submits.
     */
    override fun callOnboardSurveySubmit(
        csrftoken: String, onboardId: Int, sectionId: Int, courseId: Int, surveyAnswer: HashMap<String, Any>
    ): i_2<Response<ResponseBody>> {
        return onBoardDelegate.callOnboardSurveySubmit(csrftoken, onboardId, sectionId, courseId, surveyAnswer)
    }
}
